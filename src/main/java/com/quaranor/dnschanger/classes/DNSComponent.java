/*
 * Activity-scoped component that gets shared objects from ApplicationComponent and the view from
 * DNSModule. It exposes the current IDNSView and injects a DNS presenter into each of the three
 * DNS-changing activities.
 */
package com.quaranor.dnschanger.classes;

import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity;
import com.quaranor.dnschanger.component.ApplicationComponent;
import com.quaranor.dnschanger.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = {ApplicationComponent.class}, modules = {DNSModule.class})
public interface DNSComponent {

    // Returns the same view instance for the life of one component, because the view's provider is
    // scoped.
    IDNSView view();
    void inject(ChangeDnsDefaultListActivity activity);
    void inject(ChangeDnsCustomListActivity activity);
    void inject(ChangeDnsFromFavouriteActivity activity);

}

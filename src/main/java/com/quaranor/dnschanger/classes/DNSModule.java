/*
 * Module that supplies the IDNSView given to its constructor, so each DNSComponent is built around
 * that one view instance.
 */
package com.quaranor.dnschanger.classes;

import com.quaranor.dnschanger.scope.ActivityScope;

import dagger.Provides;

@ActivityScope
@dagger.Module
public class DNSModule {

    private IDNSView idnsView;

    public DNSModule(IDNSView idnsView) {
        this.idnsView = idnsView;
    }

    @Provides
    @ActivityScope
    public IDNSView idnsView() {
        return idnsView;
    }


}

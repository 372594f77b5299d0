/*
 * Implements DNSComponent by combining DNSModule's view with the bus and context of a parent
 * ApplicationComponent. From these it builds presenters and injects them into the three DNS
 * activities. Only the view provider is cached with DoubleCheck, so all presenters from one
 * component share one view, while each get on the presenter provider makes a new DNSPresenter. The
 * bus and context are fetched from the parent on every request, so whether they are reused depends
 * on the parent's scoping. Both the module and the parent must be set before build.
 */
package com.quaranor.dnschanger.classes;

import android.content.Context;

import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity_MembersInjector;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity_MembersInjector;
import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity;
import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity_MembersInjector;
import com.quaranor.dnschanger.component.ApplicationComponent;
import com.quaranor.dnschanger.utils.RxBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDNSComponent implements DNSComponent {
    private Provider<IDNSView> idnsViewProvider;
    private Provider<RxBus> rxBusProvider;
    private Provider<Context> appContextProvider;
    private Provider<DNSPresenter> dNSPresenterProvider;
    private MembersInjector<ChangeDnsDefaultListActivity> changeDnsDefaultListActivityMembersInjector;
    private MembersInjector<ChangeDnsCustomListActivity> changeDnsCustomListActivityMembersInjector;
    private MembersInjector<ChangeDnsFromFavouriteActivity> changeDnsFromFavouriteActivityMembersInjector;

    private DaggerDNSComponent(DaggerDNSComponent.Builder builder) {
        this.initialize(builder);
    }

    public static DaggerDNSComponent.Builder builder() {
        return new DaggerDNSComponent.Builder();
    }

    private void initialize(final DaggerDNSComponent.Builder builder) {
        this.idnsViewProvider = DoubleCheck.provider(DNSModule_IdnsViewFactory.create(builder.dNSModule));
        // Wraps the parent's rxBus method as a provider, and throws NullPointerException with this
        // message if the parent returns null. The wrapper copies the builder's reference when it
        // is created, so later changes to the builder do not affect it.
        this.rxBusProvider = new Factory<RxBus>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            public RxBus get() {
                return Preconditions.checkNotNull(this.applicationComponent.rxBus(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Wraps the parent's appContext method in the same way, including the null check.
        this.appContextProvider = new Factory<Context>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            public Context get() {
                return Preconditions.checkNotNull(this.applicationComponent.appContext(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Not cached: each activity injection below asks the factory and so gets its own
        // presenter, though all of them share the view held above.
        this.dNSPresenterProvider = DNSPresenter_Factory.create(this.idnsViewProvider, this.rxBusProvider, this.appContextProvider);
        // All three injectors use the one presenter provider, and each assigns a presenter into
        // its own activity type.
        this.changeDnsDefaultListActivityMembersInjector = ChangeDnsDefaultListActivity_MembersInjector.create(this.dNSPresenterProvider);
        this.changeDnsCustomListActivityMembersInjector = ChangeDnsCustomListActivity_MembersInjector.create(this.dNSPresenterProvider);
        this.changeDnsFromFavouriteActivityMembersInjector = ChangeDnsFromFavouriteActivity_MembersInjector.create(this.dNSPresenterProvider);
    }

    /**
     * Returns the cached view, which for a given component is always the instance passed to
     * DNSModule.
     */
    public IDNSView view() {
        return this.idnsViewProvider.get();
    }

    public void inject(ChangeDnsDefaultListActivity activity) {
        this.changeDnsDefaultListActivityMembersInjector.injectMembers(activity);
    }

    public void inject(ChangeDnsCustomListActivity activity) {
        this.changeDnsCustomListActivityMembersInjector.injectMembers(activity);
    }

    public void inject(ChangeDnsFromFavouriteActivity activity) {
        this.changeDnsFromFavouriteActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DNSModule dNSModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public DaggerDNSComponent.Builder dNSModule(DNSModule dNSModule) {
            this.dNSModule = Preconditions.checkNotNull(dNSModule);
            return this;
        }

        public DaggerDNSComponent.Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * The module is checked first, so when both are missing the message names DNSModule.
         */
        public DNSComponent build() {
            if (this.dNSModule == null) {
                throw new IllegalStateException(DNSModule.class.getCanonicalName() + " must be set");
            } else if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerDNSComponent(this);
            }
        }
    }
}

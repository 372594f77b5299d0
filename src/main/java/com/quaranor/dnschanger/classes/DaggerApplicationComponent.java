/*
 * Implements ApplicationComponent by wiring ApplicationModule's factories into providers.
 * initialize builds each provider once. All of them except the service injector are wrapped in
 * DoubleCheck, so each object is created on its first request and then reused for the life of the
 * component. The SharedPreferences provider is fed from the application provider, and DNSService
 * injection draws the bus, context and Gson from the same cached providers. Create it with
 * builder().applicationModule(...).build(); build fails if no module was set.
 */
package com.quaranor.dnschanger.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaranor.dnschanger.component.ApplicationComponent;
import com.quaranor.dnschanger.module.ApplicationModule;
import com.quaranor.dnschanger.module.ApplicationModule_GsonFactory;
import com.quaranor.dnschanger.module.ApplicationModule_ProvideApplicationContextFactory;
import com.quaranor.dnschanger.module.ApplicationModule_ProvideApplicationFactory;
import com.quaranor.dnschanger.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.quaranor.dnschanger.module.ApplicationModule_RxBusFactory;
import com.quaranor.dnschanger.service.DNSService;
import com.quaranor.dnschanger.service.DNSService_MembersInjector;
import com.quaranor.dnschanger.utils.RxBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {

    private Provider<DNSChangerApp> provideApplicationProvider;
    private Provider<RxBus> rxBusProvider;
    private Provider<Context> provideApplicationContextProvider;
    private Provider<SharedPreferences> providesSharedPreferencesProvider;
    private Provider<Gson> gsonProvider;
    private MembersInjector<DNSService> dNSServiceMembersInjector;

    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * The order matters: the application provider must exist before the SharedPreferences provider
     * that takes it, and the three shared providers must exist before the service injector that
     * uses them.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck gives lazy, thread-safe single creation: the first get calls the module
        // factory, and later calls return the stored object.
        this.provideApplicationProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
        this.rxBusProvider =
                DoubleCheck.provider(ApplicationModule_RxBusFactory.create(builder.applicationModule));
        this.provideApplicationContextProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideApplicationContextFactory.create(
                                builder.applicationModule));
        this.providesSharedPreferencesProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvidesSharedPreferencesFactory.create(
                                builder.applicationModule, provideApplicationProvider));
        this.gsonProvider =
                DoubleCheck.provider(ApplicationModule_GsonFactory.create(builder.applicationModule));
        // The injector keeps references to the providers, not their values, so a service injected
        // later still gets the single cached bus, context and Gson.
        this.dNSServiceMembersInjector =
                DNSService_MembersInjector.create(
                        rxBusProvider, provideApplicationContextProvider, gsonProvider);
    }

    @Override
    public DNSChangerApp dnsChangerApp() {
        return provideApplicationProvider.get();
    }

    @Override
    public RxBus rxBus() {
        return rxBusProvider.get();
    }

    @Override
    public Context appContext() {
        return provideApplicationContextProvider.get();
    }

    @Override
    public SharedPreferences pref() {
        return providesSharedPreferencesProvider.get();
    }

    @Override
    public Gson gson() {
        return gsonProvider.get();
    }

    /**
     * Fills the injectable fields of the given service, and is called once for each service
     * instance.
     */
    @Override
    public void inject(DNSService service) {
        dNSServiceMembersInjector.injectMembers(service);
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        public ApplicationComponent build() {
            // Fails at build time with a message naming the missing module. Passing null to
            // applicationModule is already rejected there.
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Passing null throws a NullPointerException at once.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}

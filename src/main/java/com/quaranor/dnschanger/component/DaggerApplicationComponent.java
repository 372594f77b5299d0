/*
 * Implements ApplicationComponent by wiring one provider for each object that ApplicationModule
 * supplies. The Builder must receive a non-null module before build(). The constructor then runs
 * initialize once, which wraps each factory in DoubleCheck: the first get() creates the object,
 * and every later call on this component returns that same instance. Each accessor only delegates
 * to its cached provider. inject(DNSService) hands the service to a members injector built from
 * the RxBus, Context and Gson providers, so the service shares the exact instances the accessors
 * return.
 */
package com.quaranor.dnschanger.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaranor.dnschanger.classes.DNSChangerApp;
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
  /**
   * Each provider below is assigned once in initialize and never reassigned, and each holds the
   * memoized instance for this component.
   */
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

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters here: the SharedPreferences factory takes provideApplicationProvider, and the
    // DNSService injector takes three providers. Those providers have to be assigned before the
    // lines that use them, or those lines would receive null.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.rxBusProvider =
        DoubleCheck.provider(ApplicationModule_RxBusFactory.create(builder.applicationModule));
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSharedPreferencesFactory.create(
                builder.applicationModule, provideApplicationProvider));
    this.gsonProvider =
        DoubleCheck.provider(ApplicationModule_GsonFactory.create(builder.applicationModule));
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

  @Override
  public void inject(DNSService dnsService) {
    dNSServiceMembersInjector.injectMembers(dnsService);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if applicationModule(...) was never called, so no component can
     * exist without its module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * and returns this for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}

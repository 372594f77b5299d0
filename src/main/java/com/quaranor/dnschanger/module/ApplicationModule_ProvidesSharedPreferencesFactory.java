/*
 * Dagger factory for the SharedPreferences binding. Each get first resolves the application from
 * its provider, then passes it to ApplicationModule.providesSharedPreferences, and throws
 * NullPointerException if the result is null.
 */
package com.quaranor.dnschanger.module;

import android.content.SharedPreferences;

import com.quaranor.dnschanger.classes.DNSChangerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {

    private final ApplicationModule module;
    /**
     * The application comes through this provider, not the module, so the factory follows whatever
     * binding supplies DNSChangerApp.
     */
    private final Provider<DNSChangerApp> applicationProvider;

    public ApplicationModule_ProvidesSharedPreferencesFactory(
            ApplicationModule module, Provider<DNSChangerApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return Preconditions.checkNotNull(
                module.providesSharedPreferences(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor; neither argument is used until get.
     */
    public static Factory<SharedPreferences> create(
            ApplicationModule module, Provider<DNSChangerApp> applicationProvider) {
        return new ApplicationModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
    }
}

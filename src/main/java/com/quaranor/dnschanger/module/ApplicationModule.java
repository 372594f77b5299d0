/*
 * Each @Provides method builds one object from the application passed to the constructor, and
 * @Singleton marks every binding as one instance per component. The Context binding is the
 * application context, not an activity, so holders of it do not keep a screen alive.
 */
package com.quaranor.dnschanger.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.utils.RxBus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide bindings. The preferences are the default ones, which DNSService and the screens share.
 */
@Module
public class ApplicationModule {

    private final DNSChangerApp application;

    public ApplicationModule(DNSChangerApp application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public DNSChangerApp provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public RxBus rxBus() {
        return new RxBus();
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences(DNSChangerApp application) {
        // Gets the application through the provideApplication binding, so the module needs no
        // separate Context here.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    public Gson gson() {
        return new Gson();
    }
}

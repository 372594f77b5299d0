/*
 * Declares the single app-wide dependency graph built from ApplicationModule, which exposes its
 * shared objects and fills fields in DNSService.
 */
package com.quaranor.dnschanger.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.module.ApplicationModule;
import com.quaranor.dnschanger.service.DNSService;
import com.quaranor.dnschanger.utils.RxBus;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    DNSChangerApp dnsChangerApp();

    RxBus rxBus();

    Context appContext();

    SharedPreferences pref();

    Gson gson();

    /**
     * Fills the injected fields of a DNSService that already exists, instead of building a new
     * one.
     */
    void inject(DNSService dnsService);
}

/*
 * onCreate injects rxBus, context and gson from the application component and subscribes to String
 * messages on the bus. Each start command either stops on ACTION_STOP or builds the VPN from the
 * intent's name and two addresses; only after establish succeeds are the entry, preferences, timer
 * and the started status set. stop undoes that and ends the service, and onDestroy drops the timer
 * and the bus subscription.
 */
package com.quaranor.dnschanger.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.model.DNSModel;
import com.quaranor.dnschanger.utils.RxBus;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The local VPN whose only settings are the two DNS servers of the chosen entry. While it runs,
 * the default preferences hold isStarted, the entry as JSON in dnsModel, and the elapsed time in
 * currentTime; its status goes out on the bus, 1 when started and 0 when stopped.
 */
public class DNSService extends VpnService {

    public static final String ACTION_STOP = "com.quaranor.dnschanger.action.STOP";
    /**
     * Bus request string; the presenter sends it and the subscription made in onCreate answers
     * with the current entry.
     */
    public static final String GET_SERVICE_INFO = "getServiceInfo";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FIRST_DNS = "firstDNS";
    public static final String EXTRA_SECOND_DNS = "secondDNS";

    @Inject
    RxBus rxBus;
    @Inject
    Context context;
    @Inject
    Gson gson;

    private SharedPreferences preferences;
    private ParcelFileDescriptor vpnInterface;
    private DNSModel dnsModel;
    private Disposable infoRequests;
    private final Handler handler = new Handler();
    /**
     * Measured on elapsedRealtime, so changes to the wall clock do not affect the shown duration.
     */
    private long startTime;

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // For example 3725 elapsed seconds give 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes
            // and 3725 % 60 = 5 seconds, written as 01:02:05.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            preferences.edit().putString("currentTime", String.format(Locale.US, "%02d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60)).apply();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DNSChangerApp.getApplicationComponent().inject(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        infoRequests = rxBus.toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String request) {
                // No answer while no entry is running, since dnsModel is null before a successful
                // start and after stop.
                if (GET_SERVICE_INFO.equals(request) && dnsModel != null) {
                    rxBus.send(dnsModel);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_STOP.equals(intent.getAction())) {
            stop();
            return START_NOT_STICKY;
        }
        DNSModel model = new DNSModel();
        model.setName(intent.getStringExtra(EXTRA_NAME));
        model.setFirstDns(intent.getStringExtra(EXTRA_FIRST_DNS));
        model.setSecondDns(intent.getStringExtra(EXTRA_SECOND_DNS));
        // An address that InetAddress cannot parse or resolve raises UnknownHostException, an
        // IOException, so it ends in stop like other failures here.
        try {
            vpnInterface = new Builder()
                    .setSession(model.getName())
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32)
                    .addDnsServer(InetAddress.getByName(model.getFirstDns()))
                    .addDnsServer(InetAddress.getByName(model.getSecondDns()))
                    .establish();
        } catch (IOException e) {
            Log.e("DNSService", "VPN not started: " + e);
            stop();
            return START_NOT_STICKY;
        }
        // State is recorded only after the interface exists, so isStarted never turns true for a
        // failed start.
        dnsModel = model;
        preferences.edit().putBoolean("isStarted", true).putString("dnsModel", gson.toJson(model)).apply();
        startTime = SystemClock.elapsedRealtime();
        handler.post(timer);
        rxBus.send(1);
        return START_NOT_STICKY;
    }

    private void stop() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.e("DNSService", "VPN not closed: " + e);
            }
            // Cleared so a second stop does not close the same descriptor again.
            vpnInterface = null;
        }
        handler.removeCallbacks(timer);
        dnsModel = null;
        // Writing isStarted false and the zero time lets screens read a stopped state even after
        // the service is gone.
        preferences.edit().putBoolean("isStarted", false).putString("currentTime", "00:00:00").apply();
        rxBus.send(0);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timer);
        infoRequests.dispose();
        super.onDestroy();
    }
}

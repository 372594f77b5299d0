package com.quaranor.dnschanger.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.quaranor.dnschanger.model.DNSModel;
import com.quaranor.dnschanger.service.DNSService;
import com.quaranor.dnschanger.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Joins a DNS screen to DNSService: it starts and stops the service and passes what the service
 * sends on the bus (its status, 1 started or 0 stopped, and its server) to the screen while the
 * screen is alive.
 */
public class DNSPresenter {

    private final IDNSView view;
    private final RxBus rxBus;
    private final Context context;
    /**
     * Holds both bus subscriptions so they end together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public DNSPresenter(IDNSView view, RxBus rxBus, Context context) {
        this.view = view;
        this.rxBus = rxBus;
        this.context = context;

        // Integers on the bus are service status values.
        subscriptions.add(rxBus.toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer status) {
                // Checked per event, so events after the screen is destroyed are dropped.
                if (isViewAlive()) {
                    DNSPresenter.this.view.changeStatus(status);
                }
            }
        }));
        subscriptions.add(rxBus.toObservable(DNSModel.class).subscribe(new Consumer<DNSModel>() {
            @Override
            public void accept(DNSModel model) {
                if (isViewAlive()) {
                    DNSPresenter.this.view.setServiceInfo(model);
                }
            }
        }));
    }

    /**
     * A destroyed screen gets nothing more, and its subscriptions end.
     */
    private boolean isViewAlive() {
        // Only an Activity can be checked; any other view always receives events.
        if (view instanceof Activity && ((Activity) view).isDestroyed()) {
            // Ends both subscriptions; this disposable also disposes anything added to it later.
            subscriptions.dispose();
            return false;
        }
        return true;
    }

    /**
     * True while the service reports itself started in the default preferences.
     */
    public boolean isWorking() {
        // False when the flag was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isStarted", false);
    }

    /**
     * The service reads these extras to build its model.
     */
    public void startService(DNSModel model) {
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra(DNSService.EXTRA_NAME, model.getName());
        intent.putExtra(DNSService.EXTRA_FIRST_DNS, model.getFirstDns());
        intent.putExtra(DNSService.EXTRA_SECOND_DNS, model.getSecondDns());
        context.startService(intent);
    }

    /**
     * Sent as a start command, so it also reaches a service that is no longer running and resets
     * the stored state.
     */
    public void stopService() {
        context.startService(new Intent(context, DNSService.class).setAction(DNSService.ACTION_STOP));
    }

    /**
     * The running service answers on the bus with its server, which reaches setServiceInfo.
     */
    public void getServiceInfo() {
        // An answer arrives only when the service is running with a server set; otherwise nothing
        // comes back.
        rxBus.send(DNSService.GET_SERVICE_INFO);
    }
}

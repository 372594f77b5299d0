/*
 * Builds DNSPresenter objects for the DNS component. get reads the view, the RxBus and the context
 * from their providers, in that order, and passes them to the presenter constructor. Every call
 * makes a new presenter, because this factory keeps no instance. newDNSPresenter does the same
 * from values already in hand.
 */
package com.quaranor.dnschanger.classes;

import android.content.Context;

import com.quaranor.dnschanger.utils.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DNSPresenter_Factory implements Factory<DNSPresenter> {
    private final Provider<IDNSView> viewProvider;
    private final Provider<RxBus> rxBusProvider;
    private final Provider<Context> contextProvider;

    public DNSPresenter_Factory(
            Provider<IDNSView> viewProvider,
            Provider<RxBus> rxBusProvider,
            Provider<Context> contextProvider) {
        this.viewProvider = viewProvider;
        this.rxBusProvider = rxBusProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Each provider is read at call time, so any reuse is decided by the providers themselves. For
     * example, a DoubleCheck-wrapped view provider yields the same view every time.
     */
    @Override
    public DNSPresenter get() {
        return new DNSPresenter(viewProvider.get(), rxBusProvider.get(), contextProvider.get());
    }

    public static Factory<DNSPresenter> create(
            Provider<IDNSView> viewProvider, Provider<RxBus> rxBusProvider,
            Provider<Context> contextProvider) {
        return new DNSPresenter_Factory(viewProvider, rxBusProvider, contextProvider);
    }

    public static DNSPresenter newDNSPresenter(IDNSView view, RxBus rxBus, Context context) {
        return new DNSPresenter(view, rxBus, context);
    }
}

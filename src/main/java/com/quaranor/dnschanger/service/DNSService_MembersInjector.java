package com.quaranor.dnschanger.service;

import android.content.Context;

import com.google.gson.Gson;
import com.quaranor.dnschanger.utils.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the bus, context and Gson fields of a service the framework
 * has already created; the fields must stay non-private so this class can assign them.
 */
public final class DNSService_MembersInjector implements MembersInjector<DNSService> {

  private final Provider<RxBus> rxBusProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public DNSService_MembersInjector(
      Provider<RxBus> rxBusProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.rxBusProvider = rxBusProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DNSService> create(
      Provider<RxBus> rxBusProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new DNSService_MembersInjector(rxBusProvider, contextProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DNSService instance) {
    // The explicit check gives a clear message instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether this service shares an instance with other
    // classes depends on the provider, not on this class.
    instance.rxBus = rxBusProvider.get();
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }
}

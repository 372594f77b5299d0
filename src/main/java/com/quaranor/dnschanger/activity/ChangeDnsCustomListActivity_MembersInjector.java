/*
 * Dagger member injector for ChangeDnsCustomListActivity: it holds a DNSPresenter provider and, on
 * each injectMembers call, writes a fresh provider result into the activity's presenter field.
 */
package com.quaranor.dnschanger.activity;

import com.quaranor.dnschanger.classes.DNSPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeDnsCustomListActivity_MembersInjector implements MembersInjector<ChangeDnsCustomListActivity> {

  private final Provider<DNSPresenter> presenterProvider;

  public ChangeDnsCustomListActivity_MembersInjector(Provider<DNSPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeDnsCustomListActivity> create(
      Provider<DNSPresenter> presenterProvider) {
    return new ChangeDnsCustomListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeDnsCustomListActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

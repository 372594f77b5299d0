/*
 * Dagger member injector for ChangeDnsFromFavouriteActivity that copies one DNSPresenter from the
 * held provider into the activity's presenter field per injectMembers call.
 */
package com.quaranor.dnschanger.activity;

import com.quaranor.dnschanger.classes.DNSPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeDnsFromFavouriteActivity_MembersInjector implements MembersInjector<ChangeDnsFromFavouriteActivity> {

  private final Provider<DNSPresenter> presenterProvider;

  public ChangeDnsFromFavouriteActivity_MembersInjector(Provider<DNSPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeDnsFromFavouriteActivity> create(
      Provider<DNSPresenter> presenterProvider) {
    return new ChangeDnsFromFavouriteActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeDnsFromFavouriteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, which is why the activity declares presenter public and marks it with
    // @Inject; a null target fails earlier with a NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}

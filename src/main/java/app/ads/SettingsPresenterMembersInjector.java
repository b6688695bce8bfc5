/*
 * Injects a PhotoCleanSubPresenter by assigning its dataManager field from the provider, asking
 * the provider again on every injection. A null instance is rejected with a NullPointerException
 * before the provider is touched, and create is the static entry point.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenterMembersInjector
    implements MembersInjector<app.ads.PhotoCleanSubPresenter> {
  private final Provider<app.ads.PhotoDataManager> dataProvider;

  public SettingsPresenterMembersInjector(Provider<app.ads.PhotoDataManager> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(app.ads.PhotoCleanSubPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataProvider.get();
  }

  public static MembersInjector<app.ads.PhotoCleanSubPresenter> create(
      Provider<app.ads.PhotoDataManager> dataProvider) {
    return new SettingsPresenterMembersInjector(dataProvider);
  }
}

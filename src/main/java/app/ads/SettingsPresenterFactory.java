/*
 * Dagger factory for PhotoCleanSubPresenter: every get call builds a new instance and runs it
 * through the members injector supplied to create or the constructor, returning the injected
 * instance to the caller.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsPresenterFactory implements Factory<app.ads.PhotoCleanSubPresenter> {
  private final MembersInjector<app.ads.PhotoCleanSubPresenter> membersInjector;

  public SettingsPresenterFactory(MembersInjector<app.ads.PhotoCleanSubPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public app.ads.PhotoCleanSubPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new app.ads.PhotoCleanSubPresenter());
  }

  public static Factory<app.ads.PhotoCleanSubPresenter> create(
      MembersInjector<app.ads.PhotoCleanSubPresenter> membersInjector) {
    return new SettingsPresenterFactory(membersInjector);
  }
}

/*
 * Dagger members injector for BatterySaverActivity. The constructor or create stores a
 * BoostPresenter provider, and injectMembers delegates to injectFields, which passes the activity
 * and that provider to BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatterySaverActivityInjector implements MembersInjector<BatterySaverActivity> {
  private final Provider<BoostPresenter> presenterProvider;

  @Override
  public void injectMembers(BatterySaverActivity instance) {
injectFields(instance);  }

  public BatterySaverActivityInjector(Provider<BoostPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BatterySaverActivity> create(
      Provider<BoostPresenter> presenterProvider) {
    return new BatterySaverActivityInjector(presenterProvider);
  }

  public void injectFields(BatterySaverActivity instance) {
    // A null instance fails at once with a NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

/*
 * Dagger member injector for AntivirusScanActivity. It keeps the AntivirusScanPresenter provider
 * passed to create or the constructor. injectMembers forwards to injectActivity, which delegates
 * to BaseActivityMembersInjector with that provider.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AntivirusScanActivity_MembersInjector implements MembersInjector<AntivirusScanActivity> {
  private final Provider<AntivirusScanPresenter> presenterProvider;

  public AntivirusScanActivity_MembersInjector(Provider<AntivirusScanPresenter> provider) {
    this.presenterProvider = provider;
  }

  public static MembersInjector<AntivirusScanActivity> create(Provider<AntivirusScanPresenter> provider) {
    return new AntivirusScanActivity_MembersInjector(provider);
  }

  public void injectActivity(AntivirusScanActivity antivirusScanActivity) {
    // Null targets throw NullPointerException. Otherwise the provider itself is passed on, not a
    // presenter obtained here.
    if (antivirusScanActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(antivirusScanActivity, this.presenterProvider);
  }

  @Override
  public void injectMembers(AntivirusScanActivity antivirusScanActivity) {
    injectActivity(antivirusScanActivity);
  }
}

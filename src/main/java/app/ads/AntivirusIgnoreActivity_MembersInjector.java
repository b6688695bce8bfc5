/*
 * Dagger member injector for AntivirusIgnoreActivity. The provider of AntivirusPresenter comes in
 * through create or the constructor and is kept. injectMembers routes through injectActivity,
 * which rejects a null target and then hands the activity and that provider to
 * BaseActivityMembersInjector.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusIgnoreActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AntivirusIgnoreActivity_MembersInjector implements MembersInjector<AntivirusIgnoreActivity> {
  private final Provider<AntivirusPresenter> presenterProvider;

  public AntivirusIgnoreActivity_MembersInjector(Provider<AntivirusPresenter> provider) {
    this.presenterProvider = provider;
  }

  public static MembersInjector<AntivirusIgnoreActivity> create(Provider<AntivirusPresenter> provider) {
    return new AntivirusIgnoreActivity_MembersInjector(provider);
  }

  public void injectActivity(AntivirusIgnoreActivity antivirusIgnoreActivity) {
    // A null target fails fast with NullPointerException, before the provider is touched.
    if (antivirusIgnoreActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(antivirusIgnoreActivity, this.presenterProvider);
  }

  @Override
  public void injectMembers(AntivirusIgnoreActivity antivirusIgnoreActivity) {
    injectActivity(antivirusIgnoreActivity);
  }
}

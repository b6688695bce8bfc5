/*
 * A Dagger members injector for CountryLanguageSupportDialog. It stores the AppPresenter provider
 * once and hands it to the shared dialog-fragment injection on each call.
 */
package app.ads;

import com.bs.common.ui.dialog.CountryLanguageSupportDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryLanguageDialogInjector implements MembersInjector<CountryLanguageSupportDialog> {
  private final Provider<AppPresenter> presenterProvider;

  public CountryLanguageDialogInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CountryLanguageSupportDialog instance) {
    // A null target is refused explicitly, so injection fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDialogFragmentMembersInjector.injectDialogFragment(instance, presenterProvider);
  }

  public static MembersInjector<CountryLanguageSupportDialog> create(
      Provider<AppPresenter> presenterProvider) {
    return new CountryLanguageDialogInjector(presenterProvider);
  }
}

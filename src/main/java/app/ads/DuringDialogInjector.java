/*
 * A Dagger members injector for DuringDialog. It keeps one AppPresenter provider and passes it to
 * the shared dialog-fragment injection each time injectMembers runs.
 */
package app.ads;

import com.bs.common.ui.dialog.DuringDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuringDialogInjector implements MembersInjector<DuringDialog> {
  private final Provider<AppPresenter> presenterProvider;

  public DuringDialogInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DuringDialog instance) {
    // A null target is refused with a NullPointerException before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDialogFragmentMembersInjector.injectDialogFragment(instance, presenterProvider);
  }

  public static MembersInjector<DuringDialog> create(
      Provider<AppPresenter> presenterProvider) {
    return new DuringDialogInjector(presenterProvider);
  }
}

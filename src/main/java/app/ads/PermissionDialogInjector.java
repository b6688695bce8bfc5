/*
 * A Dagger members injector for PermissionDialog. It keeps one AppPresenter provider and passes it
 * to the shared dialog-fragment injection each time injectMembers runs.
 */
package app.ads;

import com.bs.common.ui.dialog.PermissionDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionDialogInjector implements MembersInjector<PermissionDialog> {
  private final Provider<AppPresenter> presenterProvider;

  public PermissionDialogInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PermissionDialog instance) {
    // A null target is refused with a NullPointerException before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDialogFragmentMembersInjector.injectDialogFragment(instance, presenterProvider);
  }

  public static MembersInjector<PermissionDialog> create(
      Provider<AppPresenter> presenterProvider) {
    return new PermissionDialogInjector(presenterProvider);
  }
}

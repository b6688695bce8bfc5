/*
 * Assigns a presenter taken from a Provider to a BaseDialogFragment's presenter field. The
 * instance method rejects a null fragment with a NullPointerException, while the static overload
 * takes the provider as an argument.
 */
package app.ads;

import com.bs.common.base.ui.dialog.BaseDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragmentMembersInjector<T extends BasePresenter> implements MembersInjector {
  private Provider<T> provider;

  @Override
  public void injectMembers(Object instance) {
      // The cast is unchecked, so an argument that is not a BaseDialogFragment throws
      // ClassCastException here.
      injectDialogFragment((BaseDialogFragment<T>) instance);
  }

  public void injectDialogFragment(BaseDialogFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static <T extends BasePresenter> void injectDialogFragment(BaseDialogFragment<T> instance, Provider<T> provider) {
    instance.presenter = provider.get();
  }
}

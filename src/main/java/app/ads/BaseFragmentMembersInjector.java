/*
 * Assigns a presenter taken from a Provider to a BaseFragment's presenter field. The instance
 * method rejects a null fragment with a NullPointerException, while the static overload takes the
 * provider as an argument.
 */
package app.ads;

import com.bs.common.base.ui.fragment.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector<T extends BasePresenter> implements MembersInjector {
  private Provider<T> provider;

  @Override
  public void injectMembers(Object instance) {
      // The cast is unchecked, so an argument that is not a BaseFragment throws ClassCastException
      // here.
      injectFragment((BaseFragment<T>) instance);
  }

  public void injectFragment(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static <T extends BasePresenter> void injectFragment(BaseFragment<T> instance, Provider<T> provider) {
    instance.presenter = provider.get();
  }
}

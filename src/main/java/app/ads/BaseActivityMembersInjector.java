/*
 * Assigns a presenter taken from a Provider to a BaseActivity's presenter field. The instance
 * method rejects a null activity with a NullPointerException, while the static overload takes the
 * provider as an argument.
 */
package app.ads;

import com.bs.common.base.ui.activity.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector<T extends BasePresenter> implements MembersInjector {
  private Provider<T> provider;

  @Override
  public void injectMembers(Object instance) {
      // The cast is unchecked, so an argument that is not a BaseActivity throws ClassCastException
      // here.
      injectActivity((BaseActivity<T>) instance);
  }

  public void injectActivity(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static <T extends BasePresenter> void injectActivity(BaseActivity<T> instance, Provider<T> provider) {
    instance.presenter = provider.get();
  }
}

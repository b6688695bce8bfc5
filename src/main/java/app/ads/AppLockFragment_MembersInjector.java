package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the MultiAppPresenterImpl from the provider into an AppLockFragment.
 */
public final class AppLockFragment_MembersInjector implements MembersInjector<AppLockFragment> {
  private final Provider<MultiAppPresenterImpl> presenterProvider;

  public AppLockFragment_MembersInjector(Provider<MultiAppPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppLockFragment instance) {
    // A null fragment is refused before any presenter is requested from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The injection itself is shared with the other fragments through BaseFragmentMembersInjector.
    BaseFragmentMembersInjector.injectFragment(instance, presenterProvider);
  }

  public static MembersInjector<AppLockFragment> create(Provider<MultiAppPresenterImpl> presenterProvider) {
    // Each call wraps the given provider in a new injector.
    return new AppLockFragment_MembersInjector(presenterProvider);
  }
}

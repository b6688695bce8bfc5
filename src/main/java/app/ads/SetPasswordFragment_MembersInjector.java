package app.ads;

import com.bs.applock.ui.fragment.SetPasswordFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the AppPresenter from the provider into a SetPasswordFragment.
 */
public final class SetPasswordFragment_MembersInjector implements MembersInjector<SetPasswordFragment> {
  private final Provider<AppPresenter> presenterProvider;

  public SetPasswordFragment_MembersInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // A null instance fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the AppPresenter from presenterProvider is injected, through the shared fragment path.
    BaseFragmentMembersInjector.injectFragment(instance, presenterProvider);
  }

  public static MembersInjector<SetPasswordFragment> create(Provider<AppPresenter> presenterProvider) {
    return new SetPasswordFragment_MembersInjector(presenterProvider);
  }
}

package app.ads;

import com.bs.applock.ui.fragment.PatternFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the AppPresenter from the provider into a PatternFragment.
 */
public final class PatternFragment_MembersInjector implements MembersInjector<PatternFragment> {
  private final Provider<AppPresenter> presenterProvider;

  public PatternFragment_MembersInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PatternFragment instance) {
    // A null instance fails at once, before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the presenter from presenterProvider is injected, through the shared fragment path.
    BaseFragmentMembersInjector.injectFragment(instance, presenterProvider);
  }

  public static MembersInjector<PatternFragment> create(Provider<AppPresenter> presenterProvider) {
    return new PatternFragment_MembersInjector(presenterProvider);
  }
}

package app.ads;

import com.bs.applock.ui.activity.SetPasswordActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the AppPresenter from the provider into a SetPasswordActivity.
 */
public final class SetPasswordActivityInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<AppPresenter> presenterProvider;

  public SetPasswordActivityInjector(Provider<AppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SetPasswordActivity instance) {
    // A null instance fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the AppPresenter from presenterProvider is injected, through the shared activity
    // injection.
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }

  public static MembersInjector<SetPasswordActivity> create(Provider<AppPresenter> presenterProvider) {
    return new SetPasswordActivityInjector(presenterProvider);
  }
}

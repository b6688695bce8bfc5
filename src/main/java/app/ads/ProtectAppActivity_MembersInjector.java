package app.ads;

import com.bs.applock.ui.activity.ProtectAppActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the AppSelectModel presenter from the provider into a ProtectAppActivity.
 */
public final class ProtectAppActivity_MembersInjector implements MembersInjector<ProtectAppActivity> {
  private final Provider<AppSelectModel> presenterProvider;

  public ProtectAppActivity_MembersInjector(Provider<AppSelectModel> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProtectAppActivity instance) {
    // A null instance fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike SetPasswordActivity, the presenter here is an AppSelectModel. It goes through the
    // shared activity injection.
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }

  public static MembersInjector<ProtectAppActivity> create(Provider<AppSelectModel> presenterProvider) {
    return new ProtectAppActivity_MembersInjector(presenterProvider);
  }
}

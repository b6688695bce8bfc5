/*
 * Dagger members injector for ForceStopActivity. The constructor or create stores a
 * ProcessKillPresenter provider, and injectMembers delegates to injectActivity, which passes the
 * activity and that provider to BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.batterysaver.ForceStopActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForceStopActivityInjector implements MembersInjector<ForceStopActivity> {
  private final Provider<ProcessKillPresenter> presenterProvider;

  @Override
  public void injectMembers(ForceStopActivity instance) {
injectActivity(instance);  }

  public ForceStopActivityInjector(Provider<ProcessKillPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForceStopActivity> create(
      Provider<ProcessKillPresenter> presenterProvider) {
    return new ForceStopActivityInjector(presenterProvider);
  }

  public void injectActivity(ForceStopActivity instance) {
    // A null instance fails at once with a NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

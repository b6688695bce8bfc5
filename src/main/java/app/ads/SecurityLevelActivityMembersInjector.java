/*
 * Dagger members injector for SecurityLevelActivity that holds a Provider of
 * SecurityLevelPresenter and passes each activity, together with that provider, to
 * BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityLevelActivityMembersInjector
    implements MembersInjector<SecurityLevelActivity> {
  private final Provider<SecurityLevelPresenter> presenterProvider;

  public SecurityLevelActivityMembersInjector(Provider<SecurityLevelPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<SecurityLevelActivity> create(
      Provider<SecurityLevelPresenter> presenterProvider) {
    return new SecurityLevelActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecurityLevelActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(SecurityLevelActivity instance) {
    // A null activity throws NullPointerException at once, before the shared base injector is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

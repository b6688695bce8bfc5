/*
 * Dagger members injector for MainActivity that keeps a Provider of DeviceInfoPresenter and passes
 * each activity, with that provider, to BaseActivityMembersInjector.injectActivity.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DeviceInfoPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<DeviceInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DeviceInfoPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MainActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

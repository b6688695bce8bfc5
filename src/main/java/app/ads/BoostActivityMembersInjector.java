/*
 * Dagger members injector for BoostActivity. It passes the activity and its BoostPresenter
 * provider to BaseActivityMembersInjector, and create is its static factory.
 */
package app.ads;

import com.bs.boost.activity.BoostActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoostActivityMembersInjector implements MembersInjector<BoostActivity> {
  private final Provider<BoostPresenter> provider;

  public BoostActivityMembersInjector(Provider<BoostPresenter> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(BoostActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<BoostActivity> create(Provider<BoostPresenter> provider) {
    return new BoostActivityMembersInjector(provider);
  }

  public void injectActivity(BoostActivity instance) {
    // A null activity fails here with a message before any delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, provider);
  }
}

/*
 * Members injector for WhiteListActivity whose only step is the base-activity injection with the
 * BlockNumberPresenter provider; it assigns no fields of its own. The static create method builds
 * it from that provider.
 */
package app.ads;

import com.bs.callblock.ui.activity.WhiteListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhiteListActivityInjector implements MembersInjector<WhiteListActivity> {
  private final Provider<BlockNumberPresenter> baseActivityMembersInjector;

  public WhiteListActivityInjector(Provider<BlockNumberPresenter> baseActivityMembersInjector) {
      this.baseActivityMembersInjector = baseActivityMembersInjector;
  }

  @Override
  public void injectMembers(WhiteListActivity instance) {
    // A null activity throws NullPointerException before the base step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      BaseActivityMembersInjector.injectActivity(
          (WhiteListActivity) instance,
          baseActivityMembersInjector);
  }

  public static MembersInjector<WhiteListActivity> create(Provider<BlockNumberPresenter> baseActivityMembersInjector) {
      return new WhiteListActivityInjector(baseActivityMembersInjector);
  }

}

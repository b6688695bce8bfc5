/*
 * Injects an UnSafeHistoryActivity by passing it, with a provider of UnSafeHistoryPresenter, to
 * BaseActivityMembersInjector.injectActivity. The provider is fixed at construction, and create is
 * a static shortcut for the constructor.
 */
package app.ads;

import com.bs.network_protect.UnSafeHistoryActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnSafeHistoryActivity_MembersInjector implements MembersInjector<UnSafeHistoryActivity> {
  private final Provider<UnSafeHistoryPresenter> presenterProvider;

  public UnSafeHistoryActivity_MembersInjector(Provider<UnSafeHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnSafeHistoryActivity> create(Provider<UnSafeHistoryPresenter> presenterProvider) {
    return new UnSafeHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UnSafeHistoryActivity instance) {
    // A null target throws a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

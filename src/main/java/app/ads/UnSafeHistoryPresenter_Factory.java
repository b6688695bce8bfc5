/*
 * Supplies UnSafeHistoryPresenter instances for injection. Each get constructs a presenter from
 * the repository that daoProvider currently returns, then runs the members injector on it through
 * MembersInjectors.injectMembers.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UnSafeHistoryPresenter_Factory implements Factory<UnSafeHistoryPresenter> {
  private final MembersInjector<UnSafeHistoryPresenter> membersInjector;
  private final Provider<AntivirusRepository> daoProvider;

  public UnSafeHistoryPresenter_Factory(MembersInjector<UnSafeHistoryPresenter> membersInjector, Provider<AntivirusRepository> daoProvider) {
    this.membersInjector = membersInjector;
    this.daoProvider = daoProvider;
  }

  @Override
  public UnSafeHistoryPresenter get() {
    // A new presenter is created on every call. Nothing is cached between calls.
    return MembersInjectors.injectMembers(membersInjector, new UnSafeHistoryPresenter(daoProvider.get()));
  }

  public static Factory<UnSafeHistoryPresenter> create(MembersInjector<UnSafeHistoryPresenter> membersInjector, Provider<AntivirusRepository> daoProvider) {
    return new UnSafeHistoryPresenter_Factory(membersInjector, daoProvider);
  }
}

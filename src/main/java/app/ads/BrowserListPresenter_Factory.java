/*
 * Supplies BrowserListPresenter instances for injection. Each get builds a presenter from the
 * repository that daoProvider returns at that moment, then runs the members injector on it through
 * MembersInjectors.injectMembers.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BrowserListPresenter_Factory implements Factory<BrowserListPresenter> {
  private final MembersInjector<BrowserListPresenter> membersInjector;
  private final Provider<AntivirusRepository> daoProvider;

  public BrowserListPresenter_Factory(MembersInjector<BrowserListPresenter> membersInjector, Provider<AntivirusRepository> daoProvider) {
    this.membersInjector = membersInjector;
    this.daoProvider = daoProvider;
  }

  @Override
  public BrowserListPresenter get() {
    // Every call builds a new presenter. This class keeps no instance.
    return MembersInjectors.injectMembers(membersInjector, new BrowserListPresenter(daoProvider.get()));
  }

  public static Factory<BrowserListPresenter> create(MembersInjector<BrowserListPresenter> membersInjector, Provider<AntivirusRepository> daoProvider) {
    return new  BrowserListPresenter_Factory(membersInjector, daoProvider);
  }
}

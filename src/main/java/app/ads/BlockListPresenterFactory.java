/*
 * Dagger factory that builds a BlockListPresenter with its no-argument constructor and then runs
 * the given members injector on it. Each get() therefore returns a new presenter with that
 * injector's members set.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BlockListPresenterFactory implements Factory<BlockListPresenter> {
  private final MembersInjector<BlockListPresenter> membersInjector;

  public BlockListPresenterFactory(MembersInjector<BlockListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BlockListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BlockListPresenter());
  }

  public static Factory<BlockListPresenter> create(MembersInjector<BlockListPresenter> membersInjector) {
    return new BlockListPresenterFactory(membersInjector);
  }
}

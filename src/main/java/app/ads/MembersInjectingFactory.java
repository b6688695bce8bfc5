/*
 * Dagger factory for BlockHistoryPresenter. Each get() builds a new presenter with its no-argument
 * constructor, applies the supplied members injector, and returns that instance; create wraps an
 * injector in this factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MembersInjectingFactory implements Factory<BlockHistoryPresenter> {
  private final MembersInjector<BlockHistoryPresenter> membersInjector;

  public MembersInjectingFactory(MembersInjector<BlockHistoryPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BlockHistoryPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BlockHistoryPresenter());
  }

  public static Factory<BlockHistoryPresenter> create(MembersInjector<BlockHistoryPresenter> membersInjector) {
    return new MembersInjectingFactory(membersInjector);
  }
}

/*
 * Dagger factory for BlockNumberPresenter. Each get() constructs a new presenter with the
 * no-argument constructor, runs the supplied members injector on it, and returns that same
 * instance with its injected members set.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BlockNumberPresenterFactory implements Factory<BlockNumberPresenter> {
  private final MembersInjector<BlockNumberPresenter> membersInjector;

  public BlockNumberPresenterFactory(MembersInjector<BlockNumberPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BlockNumberPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BlockNumberPresenter());
  }

  public static Factory<BlockNumberPresenter> create(MembersInjector<BlockNumberPresenter> membersInjector) {
    return new BlockNumberPresenterFactory(membersInjector);
  }
}

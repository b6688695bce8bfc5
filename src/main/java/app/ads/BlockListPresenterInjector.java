/*
 * Members injector that assigns BlockListPresenter.repository from a BlockNumberRepository
 * provider. BlockListPresenterFactory takes an injector of this type and applies it after
 * constructing each presenter.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockListPresenterInjector implements MembersInjector<BlockListPresenter> {

  private final Provider<BlockNumberRepository> repositoryProvider;

  public BlockListPresenterInjector(Provider<BlockNumberRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(BlockListPresenter instance) {
    // A null presenter throws NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<BlockListPresenter> create(Provider<BlockNumberRepository> repositoryProvider) {
      return new BlockListPresenterInjector(repositoryProvider);
  }

}

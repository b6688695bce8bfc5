/*
 * Members injector that sets BlockNumberPresenter.repository from a BlockNumberRepository
 * provider. This is the step BlockNumberPresenterFactory runs on each presenter it constructs when
 * given an injector of this type.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockNumberPresenterInjector implements MembersInjector<BlockNumberPresenter> {

  private final Provider<BlockNumberRepository> repositoryProvider;

  public BlockNumberPresenterInjector(Provider<BlockNumberRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(BlockNumberPresenter instance) {
    // A null target fails with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<BlockNumberPresenter> create(Provider<BlockNumberRepository> repositoryProvider) {
      return new BlockNumberPresenterInjector(repositoryProvider);
  }

}

/*
 * Members injector for BlockHistoryPresenter that sets its historyRepository field from a
 * BlockHistoryRepository provider. It is the kind of injector that MembersInjectingFactory applies
 * to each presenter it builds.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockHistoryPresenterInjector implements MembersInjector<BlockHistoryPresenter> {

  private final Provider<BlockHistoryRepository> historyRepositoryProvider;

  public BlockHistoryPresenterInjector(Provider<BlockHistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public void injectMembers(BlockHistoryPresenter instance) {
    // A null presenter throws NullPointerException, so the provider is asked for a repository only
    // when there is a target to receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.historyRepository = historyRepositoryProvider.get();
  }

  public static MembersInjector<BlockHistoryPresenter> create(Provider<BlockHistoryRepository> historyRepositoryProvider) {
      return new BlockHistoryPresenterInjector(historyRepositoryProvider);
  }

}

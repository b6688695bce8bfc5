package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Factory for AntivirusScanPresenter that builds the presenter from the repository provider and
 * then runs member injection on it.
 */
public final class AntivirusScanPresenterFactory implements Factory<AntivirusScanPresenter> {
  private final MembersInjector<AntivirusScanPresenter> injector;

  private final Provider<AntivirusRepository> repositoryProvider;

  public AntivirusScanPresenterFactory(MembersInjector<AntivirusScanPresenter> injector, Provider<AntivirusRepository> repositoryProvider) {
    this.injector = injector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AntivirusScanPresenter get() {
    // Every get() makes a new presenter with a repository from the provider. Members are injected
    // after the constructor runs.
    return MembersInjectors.injectMembers(injector, new AntivirusScanPresenter(repositoryProvider.get()));
  }

  public static Factory<AntivirusScanPresenter> create(MembersInjector<AntivirusScanPresenter> injector, Provider<AntivirusRepository> provider) {
    return new AntivirusScanPresenterFactory(injector, provider);
  }
}

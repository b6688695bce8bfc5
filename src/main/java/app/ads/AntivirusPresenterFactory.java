package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory for AntivirusPresenter that constructs the presenter directly and then runs member
 * injection on it.
 */
public final class AntivirusPresenterFactory implements Factory<AntivirusPresenter> {
  private final MembersInjector<AntivirusPresenter> injector;

  public AntivirusPresenterFactory(MembersInjector<AntivirusPresenter> injector) {
    this.injector = injector;
  }

  @Override
  public AntivirusPresenter get() {
    // Members are injected after construction, so injected fields are still unset inside the
    // presenter's constructor.
    return MembersInjectors.injectMembers(injector, new AntivirusPresenter());
  }

  public static Factory<AntivirusPresenter> create(MembersInjector<AntivirusPresenter> injector) {
    return new AntivirusPresenterFactory(injector);
  }
}

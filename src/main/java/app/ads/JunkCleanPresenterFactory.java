package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory for JunkCleanPresenter that constructs the presenter directly and then runs member
 * injection on it.
 */
public final class JunkCleanPresenterFactory implements Factory<JunkCleanPresenter> {
  private final MembersInjector<JunkCleanPresenter> injector;

  public JunkCleanPresenterFactory(MembersInjector<JunkCleanPresenter> injector) {
    this.injector = injector;
  }

  @Override
  public JunkCleanPresenter get() {
    // Members are injected after construction, so the constructor must not use injected fields.
    return MembersInjectors.injectMembers(injector, new JunkCleanPresenter());
  }

  public static Factory<JunkCleanPresenter> create(MembersInjector<JunkCleanPresenter> injector) {
    // Each get builds a new presenter; any scoping is left to the component.
    return new JunkCleanPresenterFactory(injector);
  }
}

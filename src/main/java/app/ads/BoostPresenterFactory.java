/*
 * Dagger factory for BoostPresenter. Each get builds a new presenter with its no-argument
 * constructor and runs the members injector on it before returning it. create wraps a given
 * injector.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BoostPresenterFactory implements Factory<BoostPresenter> {
  private final MembersInjector<BoostPresenter> injector;

  public BoostPresenterFactory(MembersInjector<BoostPresenter> injector) {
    this.injector = injector;
  }

  @Override
  public BoostPresenter get() {
    return createPresenter();
  }

  public BoostPresenter createPresenter() {
    return MembersInjectors.injectMembers(injector, new BoostPresenter());
  }

  public static Factory<BoostPresenter> create(MembersInjector<BoostPresenter> injector) {
    return new BoostPresenterFactory(injector);
  }
}

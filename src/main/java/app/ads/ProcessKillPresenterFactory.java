/*
 * Dagger factory for ProcessKillPresenter. Each get builds a new presenter with its no-argument
 * constructor and lets the members injector fill it before returning. create wraps a given
 * injector.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProcessKillPresenterFactory implements Factory<ProcessKillPresenter> {
  private final MembersInjector<ProcessKillPresenter> injector;

  public ProcessKillPresenterFactory(MembersInjector<ProcessKillPresenter> injector) {
    this.injector = injector;
  }

  @Override
  public ProcessKillPresenter get() {
    return createPresenter();
  }

  public ProcessKillPresenter createPresenter() {
    return MembersInjectors.injectMembers(injector, new ProcessKillPresenter());
  }

  public static Factory<ProcessKillPresenter> create(MembersInjector<ProcessKillPresenter> injector) {
    return new ProcessKillPresenterFactory(injector);
  }
}

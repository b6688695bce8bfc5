package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that builds a new AppListPresenter2 on every get() and fills its injected members
 * before returning it.
 */
public final class MembersInjectorFactory implements Factory<AppListPresenter2> {
  private final MembersInjector<AppListPresenter2> Injector;

  @Override
  public AppListPresenter2 get() {
    return createInstance();
  }

  public MembersInjectorFactory(MembersInjector<AppListPresenter2> Injector) {
    this.Injector = Injector;
  }

  public AppListPresenter2 createInstance() {
    return MembersInjectors.injectMembers(Injector, new AppListPresenter2());
  }

  public static Factory<AppListPresenter2> create(MembersInjector<AppListPresenter2> Injector) {
    return new MembersInjectorFactory(Injector);
  }
}

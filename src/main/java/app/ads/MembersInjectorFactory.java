package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that builds a new AppsPresenter on every get() and fills its injected members
 * before returning it.
 */
public final class MembersInjectorFactory implements Factory<AppsPresenter> {
  private final MembersInjector<AppsPresenter> Injector;

  @Override
  public AppsPresenter get() {
    return createInstance();
  }

  public MembersInjectorFactory(MembersInjector<AppsPresenter> Injector) {
    this.Injector = Injector;
  }

  public AppsPresenter createInstance() {
    return MembersInjectors.injectMembers(Injector, new AppsPresenter());
  }

  public static Factory<AppsPresenter> create(MembersInjector<AppsPresenter> Injector) {
    return new MembersInjectorFactory(Injector);
  }
}

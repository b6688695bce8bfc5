/*
 * Dagger factory for AppPresenter: each get() builds a new instance and runs the given members
 * injector on it before returning it, so instances are never shared between calls. The static
 * create() method wraps a members injector in a new factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppPresenterFactory implements Factory<AppPresenter> {
  private final MembersInjector<AppPresenter> membersInjector;

  public AppPresenterFactory(MembersInjector<AppPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AppPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AppPresenter());
  }

  public static Factory<AppPresenter> create(MembersInjector<AppPresenter> membersInjector) {
    return new AppPresenterFactory(membersInjector);
  }
}

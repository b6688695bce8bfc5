/*
 * Dagger factory that builds a new ScanPresenter on every get call and runs it through the members
 * injector given at construction. create wraps an injector in this factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ScanPresenterFactory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> membersInjector;

  public ScanPresenterFactory(MembersInjector<ScanPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ScanPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ScanPresenter());
  }

  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> membersInjector) {
    return new ScanPresenterFactory(membersInjector);
  }
}

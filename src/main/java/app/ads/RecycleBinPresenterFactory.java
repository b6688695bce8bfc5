/*
 * Dagger factory that creates a fresh RecycleBinPresenter on every get call and passes it through
 * the members injector given at construction before returning it. create wraps an injector in this
 * factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecycleBinPresenterFactory implements Factory<RecycleBinPresenter> {
  private final MembersInjector<RecycleBinPresenter> membersInjector;

  public RecycleBinPresenterFactory(MembersInjector<RecycleBinPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RecycleBinPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new RecycleBinPresenter());
  }

  public static Factory<RecycleBinPresenter> create(
      MembersInjector<RecycleBinPresenter> membersInjector) {
    return new RecycleBinPresenterFactory(membersInjector);
  }
}

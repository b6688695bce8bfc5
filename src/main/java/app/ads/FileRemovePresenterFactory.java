/*
 * Dagger factory that builds a new FileRemovePresenter on every get call and runs it through the
 * members injector given at creation, returning the injected instance. create wraps an injector in
 * this factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileRemovePresenterFactory implements Factory<FileRemovePresenter> {
  private final MembersInjector<FileRemovePresenter> membersInjector;

  public FileRemovePresenterFactory(MembersInjector<FileRemovePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FileRemovePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new FileRemovePresenter());
  }

  public static Factory<FileRemovePresenter> create(
      MembersInjector<FileRemovePresenter> membersInjector) {
    return new FileRemovePresenterFactory(membersInjector);
  }
}

/*
 * Dagger factory that creates a new PhotoPresenter on every get call and runs it through the
 * members injector supplied at construction, returning that instance. create wraps an injector in
 * this factory.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhotoPresenterFactory implements Factory<PhotoPresenter> {
  private final MembersInjector<PhotoPresenter> membersInjector;

  public PhotoPresenterFactory(MembersInjector<PhotoPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PhotoPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PhotoPresenter());
  }

  public static Factory<PhotoPresenter> create(
      MembersInjector<PhotoPresenter> membersInjector) {
    return new PhotoPresenterFactory(membersInjector);
  }
}

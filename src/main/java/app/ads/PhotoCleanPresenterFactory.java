/*
 * Creates PhotoCleanPresenter instances for Dagger. get constructs a new presenter and applies the
 * stored members injector, which sets dataManager, so each call returns a separate injected
 * object.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhotoCleanPresenterFactory implements Factory<PhotoCleanPresenter> {
  private final MembersInjector<PhotoCleanPresenter> membersInjector;

  public PhotoCleanPresenterFactory(MembersInjector<PhotoCleanPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PhotoCleanPresenter get() {
    // Injection runs after construction, so dataManager is still null inside the constructor.
    return MembersInjectors.injectMembers(membersInjector, new PhotoCleanPresenter());
  }

  public static Factory<PhotoCleanPresenter> create(
      MembersInjector<PhotoCleanPresenter> membersInjector) {
    return new PhotoCleanPresenterFactory(membersInjector);
  }
}

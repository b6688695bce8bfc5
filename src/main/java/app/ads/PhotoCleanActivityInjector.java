/*
 * Dagger members injector for PhotoCleanActivity that passes the activity and a PhotoPresenter
 * provider to BaseActivityMembersInjector.injectActivity. injectMembers delegates to
 * injectPresenter, which rejects a null activity with NullPointerException before delegating. The
 * provider itself is forwarded, so no presenter is obtained in this class.
 */
package app.ads;

import com.bs.photoclean.PhotoCleanActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoCleanActivityInjector implements MembersInjector<PhotoCleanActivity> {
  private final Provider<PhotoPresenter> presenterProvider;

  public PhotoCleanActivityInjector(Provider<PhotoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoCleanActivity> create(Provider<PhotoPresenter> presenterProvider) {
      return new PhotoCleanActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoCleanActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(PhotoCleanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }

}

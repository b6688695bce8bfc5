/*
 * Dagger members injector for PhotoRecyclerActivity; injectMembers and injectPresenter both end in
 * BaseActivityMembersInjector.injectActivity with the held provider. A null activity throws
 * NullPointerException before delegation. The provider is forwarded as is and never queried here,
 * so the receiving code decides when a presenter is obtained.
 */
package app.ads;

import com.bs.photoclean.PhotoRecyclerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for PhotoRecyclerActivity. The presenter comes from the held provider, typed
 * RecycleBinPresenter.
 */
public final class PhotoRecyclerActivityInjector implements MembersInjector<PhotoRecyclerActivity> {
  private final Provider<RecycleBinPresenter> presenterProvider;

  public PhotoRecyclerActivityInjector(Provider<RecycleBinPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoRecyclerActivity> create(Provider<RecycleBinPresenter> presenterProvider) {
      return new PhotoRecyclerActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoRecyclerActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(PhotoRecyclerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }

}

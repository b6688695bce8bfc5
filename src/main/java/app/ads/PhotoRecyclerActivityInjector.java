package app.ads;

import com.bs.photoclean.PhotoRecyclerActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for PhotoRecyclerActivity. The presenter comes from the held provider, typed
 * PhotoRecyclePresenter.
 */
public final class PhotoRecyclerActivityInjector implements MembersInjector<PhotoRecyclerActivity> {
  private final Provider<PhotoRecyclePresenter> presenterProvider;

  public PhotoRecyclerActivityInjector(Provider<PhotoRecyclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoRecyclerActivity> create(Provider<PhotoRecyclePresenter> presenterProvider) {
      return new PhotoRecyclerActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoRecyclerActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(PhotoRecyclerActivity instance) {
    // A null activity fails fast with NullPointerException before the provider is passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
  }

}

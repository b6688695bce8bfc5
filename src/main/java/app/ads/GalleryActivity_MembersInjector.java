/*
 * Injects a GalleryActivity by passing it, with a provider of FileRemovePresenter, to
 * BaseActivityMembersInjector.injectActivity. The provider is fixed at construction, and create
 * simply calls the constructor.
 */
package app.ads;

import com.bs.photoclean.GalleryActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<FileRemovePresenter> presenterProvider;

  public GalleryActivity_MembersInjector(Provider<FileRemovePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GalleryActivity> create(Provider<FileRemovePresenter> presenterProvider) {
    return new GalleryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // A null target is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

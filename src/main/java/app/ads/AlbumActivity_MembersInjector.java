/*
 * Injects an AlbumActivity by handing it, together with a provider of AlbumPresenter, to
 * BaseActivityMembersInjector.injectActivity. The provider is fixed at construction, and create is
 * a static shortcut for the constructor.
 */
package app.ads;

import com.bs.photoclean.AlbumActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumActivity_MembersInjector implements MembersInjector<AlbumActivity> {
  private final Provider<AlbumPresenter> presenterProvider;

  public AlbumActivity_MembersInjector(Provider<AlbumPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlbumActivity> create(Provider<AlbumPresenter> presenterProvider) {
    return new AlbumActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumActivity instance) {
    // A null target fails at once with a NullPointerException, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

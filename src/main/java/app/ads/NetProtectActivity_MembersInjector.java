/*
 * Injects a NetEbableActivity by handing it, with a provider of BrowserListPresenter, to
 * BaseActivityMembersInjector.injectActivity. The provider is fixed at construction, and create
 * simply wraps the constructor.
 */
package app.ads;

import com.bs.network_protect.NetEbableActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetProtectActivity_MembersInjector implements MembersInjector<NetEbableActivity> {
  private final Provider<BrowserListPresenter> presenterProvider;

  public NetProtectActivity_MembersInjector(Provider<BrowserListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NetEbableActivity> create(Provider<BrowserListPresenter> presenterProvider) {
    return new NetProtectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NetEbableActivity instance) {
    // A null target fails here with a NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
  }
}

/*
 * Dagger members injector for UninstallFragment: it first passes the base fragment fields to
 * BaseFragmentMembersInjector with the AppsPresenter provider, then sets the fragment's presenter2
 * field from the AppCacheScanner provider.
 */
package app.ads;

import com.bs.appmanager.fragment.UninstallFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UninstallFragmentInjector implements MembersInjector<UninstallFragment> {
  private final Provider<AppsPresenter> appListPresenterProvider;

  private final Provider<AppCacheScanner> appScannerProvider;

  public UninstallFragmentInjector(Provider<AppsPresenter> appListPresenterProvider, Provider<AppCacheScanner> appScannerProvider) {  
    this.appListPresenterProvider = appListPresenterProvider;
    this.appScannerProvider = appScannerProvider;
  }

  public static MembersInjector<UninstallFragment> create(Provider<AppsPresenter> appListPresenterProvider, Provider<AppCacheScanner> appScannerProvider) {  
      return new UninstallFragmentInjector(appListPresenterProvider, appScannerProvider);
  }

  @Override
  public void injectMembers(UninstallFragment instance) {  
    injectFragment(instance);
  }

  public void injectFragment(UninstallFragment instance) {  
    // A null fragment fails at once with a NullPointerException, before either provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
      BaseFragmentMembersInjector.injectFragment(instance, appListPresenterProvider);
      // The provider is asked again on each injection, so whether fragments share one scanner
      // depends on the provider's binding scope.
      instance.presenter2  = appScannerProvider.get();
  }

}

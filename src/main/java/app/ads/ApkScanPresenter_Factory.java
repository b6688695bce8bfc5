/*
 * Dagger factory for ApkScanPresenter: each get call builds a new presenter with the no-argument
 * constructor and runs the given members injector on it, so every caller gets a separate injected
 * instance.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApkScanPresenter_Factory implements Factory<ApkScanPresenter> {
  private final MembersInjector<ApkScanPresenter> membersInjector;

  public ApkScanPresenter_Factory(MembersInjector<ApkScanPresenter> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public ApkScanPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new ApkScanPresenter());
  }

  public static Factory<ApkScanPresenter> create(MembersInjector<ApkScanPresenter> membersInjector) {  
      return new ApkScanPresenter_Factory(membersInjector);
  }

}

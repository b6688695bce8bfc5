/*
 * Dagger factory for UninstallPresenter: each get call creates a new presenter, runs the members
 * injector on it and returns that injected instance; create is a static shorthand for the
 * constructor.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UninstallPresenter_Factory implements Factory<UninstallPresenter> {
  private final MembersInjector<UninstallPresenter> membersInjector;

  public UninstallPresenter_Factory(MembersInjector<UninstallPresenter> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public UninstallPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new UninstallPresenter());
  }

  public static Factory<UninstallPresenter> create(MembersInjector<UninstallPresenter> membersInjector) {  
      return new UninstallPresenter_Factory(membersInjector);
  }

}

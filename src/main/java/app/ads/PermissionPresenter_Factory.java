/*
 * Dagger factory for PermissionPresenter: get builds a new presenter through its package-private
 * constructor, which this class can reach because it is in the same package, and runs the members
 * injector on it before returning it.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PermissionPresenter_Factory implements Factory<PermissionPresenter> {
  private final MembersInjector<PermissionPresenter> membersInjector;

  public PermissionPresenter_Factory(MembersInjector<PermissionPresenter> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public PermissionPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new PermissionPresenter());
  }

  public static Factory<PermissionPresenter> create(MembersInjector<PermissionPresenter> membersInjector) {  
      return new PermissionPresenter_Factory(membersInjector);
  }

}

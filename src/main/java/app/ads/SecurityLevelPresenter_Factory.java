/*
 * Dagger factory that creates a new SecurityLevelPresenter on each get(). It runs the members
 * injector on that instance before returning it, so any injected members are filled in by the time
 * the caller receives the presenter.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SecurityLevelPresenter_Factory implements Factory<SecurityLevelPresenter> {
  private final MembersInjector<SecurityLevelPresenter> membersInjector;

  public SecurityLevelPresenter_Factory(MembersInjector<SecurityLevelPresenter> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public SecurityLevelPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new SecurityLevelPresenter());
  }

  public static Factory<SecurityLevelPresenter> create(MembersInjector<SecurityLevelPresenter> membersInjector) {  
    return new SecurityLevelPresenter_Factory(membersInjector);
  }
}

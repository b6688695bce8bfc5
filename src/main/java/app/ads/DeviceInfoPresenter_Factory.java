/*
 * Dagger provider for DeviceInfoPresenter. get builds a new presenter from
 * repositoryProvider.get() and then applies membersInjector through
 * MembersInjectors.injectMembers, so constructor injection runs before member injection.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Factory {
  private final MembersInjector<DeviceInfoPresenter> membersInjector;
  private final Provider<AntivirusRepository> repositoryProvider;

  public DeviceInfoPresenter_Factory(MembersInjector<DeviceInfoPresenter> membersInjector, Provider<AntivirusRepository> provider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = provider;
  }

  @Override // javax.inject.Provider
  public DeviceInfoPresenter get() {
    return createInstance();
  }

  public DeviceInfoPresenter createInstance() {
    // Nothing is cached: every call creates a presenter and asks the repository provider once.
    return MembersInjectors.injectMembers(this.membersInjector, new DeviceInfoPresenter(this.repositoryProvider.get()));
  }

  public static Factory<DeviceInfoPresenter> create(MembersInjector<DeviceInfoPresenter> membersInjector, Provider<AntivirusRepository> provider) {
    return new DeviceInfoPresenter_Factory(membersInjector, provider);
  }
}

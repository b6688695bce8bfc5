/*
 * Fills an AddOrEditNumberActivity's injected members. The AppPresenter provider goes to the
 * base-activity injection step, then the field presenter3 gets an instance from the
 * BlockNumberRepository provider. The static create method builds the injector from both
 * providers.
 */
package app.ads;

import com.bs.callblock.ui.activity.AddOrEditNumberActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrEditNumberActivityInjector implements MembersInjector<AddOrEditNumberActivity> {
  private final Provider<AppPresenter> baseActivityMembersInjector;
  private final Provider<BlockNumberRepository> repositoryProvider;

  public AddOrEditNumberActivityInjector(Provider<AppPresenter> baseActivityMembersInjector, Provider<BlockNumberRepository> repositoryProvider) {
      this.baseActivityMembersInjector = baseActivityMembersInjector;
      this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(AddOrEditNumberActivity instance) {
    // A null target throws NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      BaseActivityMembersInjector.injectActivity(
          (AddOrEditNumberActivity) instance,
          baseActivityMembersInjector);
    // This runs after the base step, and each injection calls repositoryProvider.get() once.
    instance.presenter3 = repositoryProvider.get();
  }

  public static MembersInjector<AddOrEditNumberActivity> create(Provider<AppPresenter> baseActivityMembersInjector, Provider<BlockNumberRepository> repositoryProvider) {
      return new AddOrEditNumberActivityInjector(baseActivityMembersInjector, repositoryProvider);
  }

}

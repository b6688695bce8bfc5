/*
 * Fills an AddFromContactActivity's injected members from two providers. The base-activity step
 * receives the ContactPickerPresenter provider first. The activity's repository field then gets an
 * instance from the BlockNumberRepository provider. The static create method builds the injector
 * from the same two providers.
 */
package app.ads;

import com.bs.callblock.ui.activity.AddFromContactActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFromContactActivityInjector implements MembersInjector<AddFromContactActivity> {
  private final Provider<ContactPickerPresenter> baseActivityMembersInjector;
  private final Provider<BlockNumberRepository> repositoryProvider;

  public AddFromContactActivityInjector(Provider<ContactPickerPresenter> baseActivityMembersInjector, Provider<BlockNumberRepository> repositoryProvider) {
      this.baseActivityMembersInjector = baseActivityMembersInjector;
      this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(AddFromContactActivity instance) {
    // A null activity fails fast with a NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      BaseActivityMembersInjector.injectActivity(
          (AddFromContactActivity) instance,
          baseActivityMembersInjector);
    // This runs after the base step, so the repository is the last member assigned; each injection
    // calls get() once.
    instance.blockNumberRepository = repositoryProvider.get();
  }

  public static MembersInjector<AddFromContactActivity> create(Provider<ContactPickerPresenter> baseActivityMembersInjector, Provider<BlockNumberRepository> repositoryProvider) {
      return new AddFromContactActivityInjector(baseActivityMembersInjector, repositoryProvider);
  }

}

/*
 * Supplies the injected fields of fragments and dialogs from a FragmentModule and a parent
 * ApplicationComponent. The Builder requires both, the constructor runs initialize() once to
 * assign every provider and members injector in dependency order, and each inject overload passes
 * its target to the matching injector. Repositories and the photo data manager come from the
 * parent through anonymous factories that call it again on each get() and reject null results.
 * Only the two module-provided values are memoized with DoubleCheck; presenter providers are not
 * cached here.
 */
package app.ads;

import android.app.Activity;

import com.bs.applock.ui.fragment.AppLockFragment;
import com.bs.applock.ui.fragment.PatternFragment;
import com.bs.applock.ui.fragment.SetPasswordFragment;
import com.bs.appmanager.fragment.ApkFilesFragment;
import com.bs.appmanager.fragment.PermissionFragment;
import com.bs.appmanager.fragment.UninstallFragment;
import com.bs.callblock.ui.fragment.BlockHistoryFragment;
import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ui.dialog.CountryLanguageSupportDialog;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.photoclean.fragment.BlurryPhotosFragment;
import com.bs.photoclean.fragment.DuplicatePhotosFragment;
import com.bs.photoclean.fragment.MyPhotoFragment;
import com.bs.photoclean.fragment.PhotoDeleteDialog;
import com.bs.photoclean.fragment.ScreenShotsFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Created only through Builder.build(); all fields are assigned inside the constructor, before any
 * inject call can run.
 */
public final class FragmentComponentImpl implements FragmentComponent {
  private Provider<Activity> activityProvider;

  private Provider<AppCacheScanner> activityHelperProvider;

  private Provider<AppsPresenter> appsPresenterProvider;

  private MembersInjector<UninstallFragment> uninstallFragmentInjector;

  private Provider<ApkScanPresenter> apkScanPresenterProvider;

  private MembersInjector<ApkFilesFragment> apkFilesFragmentInjector;

  private Provider<PermissionPresenter> permissionPresenterProvider;

  private MembersInjector<PermissionFragment> permissionFragmentInjector;

  private Provider<AppPresenter> appPresenterProvider;

  private MembersInjector<PermissionDialog> permissionDialogInjector;

  private Provider<BlockNumberRepository> blockNumberRepositoryProvider;

  private MembersInjector<BlockListPresenter> blockListPresenterInjector;

  private Provider<BlockListPresenter> blockListPresenterProvider;

  private MembersInjector<BlockListFragment> blockListFragmentInjector;

  private Provider<BlockHistoryRepository> blockHistoryRepositoryProvider;

  private MembersInjector<BlockHistoryPresenter> blockHistoryPresenterInjector;

  private Provider<BlockHistoryPresenter> blockHistoryPresenterProvider;

  private MembersInjector<BlockHistoryFragment> blockHistoryFragmentInjector;

  private MembersInjector<SetPasswordFragment> setPasswordFragmentInjector;

  private MembersInjector<PatternFragment> patternFragmentInjector;

  private Provider<MultiAppPresenterImpl> multiAppPresenterProvider;

  private MembersInjector<AppLockFragment> appLockFragmentInjector;

  private MembersInjector<DuringDialog> duringDialogInjector;

  private Provider<PhotoDataManager> photoDataManagerProvider;

  private MembersInjector<PhotoCleanPresenter> photoCleanPresenterInjector;

  private Provider<PhotoCleanPresenter> photoCleanPresenterProvider;

  private MembersInjector<BlurryPhotosFragment> blurryPhotosFragmentInjector;

  private MembersInjector<PhotoCleanSubPresenter> photoCleanSubPresenterInjector;

  private Provider<PhotoCleanSubPresenter> photoCleanSubPresenterProvider;

  private MembersInjector<DuplicatePhotosFragment> duplicatePhotosFragmentInjector;

  private Provider<PhotoCleanPresenter> photoDeletePresenterProvider;

  private MembersInjector<ScreenShotsFragment> screenShotsFragmentInjector;

  private Provider<ScanPresenter> scanPresenterProvider;

  private MembersInjector<MyPhotoFragment> myPhotoFragmentInjector;

  private MembersInjector<PhotoDeleteDialog> photoDeleteDialogInjector;

  private MembersInjector<CountryLanguageSupportDialog> countryLanguageDialogInjector;

  private FragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Memoized per component instance; it is assigned but no other provider in initialize() reads
    // it.
    this.activityProvider =
        DoubleCheck.provider(
            FragmentModuleProvideActivityFactory.create(builder.fragmentModule));
    // Memoized helper from the module, passed to the UninstallFragment injector along with the
    // apps presenter.
    this.activityHelperProvider =
        DoubleCheck.provider(
            FragmentModuleProvideActivityHelperFactory.create(builder.fragmentModule));
    // No field injection for this presenter, as the noOp injector shows; it is one of two
    // providers the next injector needs.
    this.appsPresenterProvider =
        MembersInjectorFactory.create(MembersInjectors.<AppsPresenter>noOp());
    this.uninstallFragmentInjector =
        UninstallFragmentInjector.create(appsPresenterProvider, activityHelperProvider);
    this.apkScanPresenterProvider =
        ApkScanPresenter_Factory.create(MembersInjectors.<ApkScanPresenter>noOp());
    this.apkFilesFragmentInjector =
        ApkFilesFragmentInjector.create(apkScanPresenterProvider);
    this.permissionPresenterProvider =
        PermissionPresenter_Factory.create(MembersInjectors.<PermissionPresenter>noOp());
    this.permissionFragmentInjector =
        PermissionFragmentInjector.create(permissionPresenterProvider);
    // Shared by six injectors: the permission dialog, set-password fragment, pattern fragment,
    // during dialog, photo delete dialog and country/language dialog.
    this.appPresenterProvider = AppPresenterFactory.create(MembersInjectors.<AppPresenter>noOp());
    this.permissionDialogInjector =
        PermissionDialogInjector.create(appPresenterProvider);
    // Adapter over the parent's getAccountManager(); the parent is queried on every get(), and a
    // null result throws NullPointerException with the message below.
    this.blockNumberRepositoryProvider =
        new Factory<BlockNumberRepository>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public BlockNumberRepository get() {
            return provideChecked();
          }

          public BlockNumberRepository provideChecked() {
            return Preconditions.checkNotNull(
                component.getAccountManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Repository, then members injector, then presenter factory, then fragment injector: each line
    // reads the field assigned just before it.
    this.blockListPresenterInjector =
        BlockListPresenterInjector.create(blockNumberRepositoryProvider);
    this.blockListPresenterProvider =
        BlockListPresenterFactory.create(blockListPresenterInjector);
    this.blockListFragmentInjector =
        BlockListFragment_MembersInjector.create(blockListPresenterProvider);
    // Same adapter pattern over the parent's getSettingsStore(), checked for null on each get().
    this.blockHistoryRepositoryProvider =
        new Factory<BlockHistoryRepository>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public BlockHistoryRepository get() {
            return provideChecked();
          }

          public BlockHistoryRepository provideChecked() {
            return Preconditions.checkNotNull(
                component.getSettingsStore(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.blockHistoryPresenterInjector =
        BlockHistoryPresenterInjector.create(blockHistoryRepositoryProvider);
    // Unlike the noOp cases, this factory receives the history presenter's injector, so the
    // repository reaches the presenter through member injection.
    this.blockHistoryPresenterProvider = MembersInjectingFactory.create(
                            blockHistoryPresenterInjector);
    this.blockHistoryFragmentInjector =
        BlockHistoryFragment_MembersInjector.create(blockHistoryPresenterProvider);
    this.setPasswordFragmentInjector =
        SetPasswordFragment_MembersInjector.create(appPresenterProvider);
    this.patternFragmentInjector =
        PatternFragment_MembersInjector.create(appPresenterProvider);
    // Serves only the AppLockFragment injector below.
    this.multiAppPresenterProvider =
        MultiAppPresenterFactory.create(MembersInjectors.<MultiAppPresenterImpl>noOp());
    this.appLockFragmentInjector =
        AppLockFragment_MembersInjector.create(multiAppPresenterProvider);
    this.duringDialogInjector = DuringDialogInjector.create(appPresenterProvider);
    // Adapter over the parent's getFileService(); it feeds both photo presenter injectors below.
    this.photoDataManagerProvider =
        new Factory<PhotoDataManager>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public PhotoDataManager get() {
            return provideChecked();
          }

          public PhotoDataManager provideChecked() {
            return Preconditions.checkNotNull(
                component.getFileService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned before both presenter providers that use it; this one injector is reused by
    // photoCleanPresenterProvider and photoDeletePresenterProvider.
    this.photoCleanPresenterInjector =
        PhotoCleanPresenterMembersInjector.create(photoDataManagerProvider);
    this.photoCleanPresenterProvider =
        PhotoCleanPresenterFactory.create(photoCleanPresenterInjector);
    this.blurryPhotosFragmentInjector =
        BlurryPhotosFragmentInjector.create(photoCleanPresenterProvider);
    // A second injector over the same data manager provider, used by the sub-presenter factory for
    // DuplicatePhotosFragment.
    this.photoCleanSubPresenterInjector =
        SettingsPresenterMembersInjector.create(photoDataManagerProvider);
    this.photoCleanSubPresenterProvider =
        SettingsPresenterFactory.create(photoCleanSubPresenterInjector);
    this.duplicatePhotosFragmentInjector =
        DuplicatePhotosFragmentInjector.create(photoCleanSubPresenterProvider);
    // Second provider from the same factory and injector as photoCleanPresenterProvider; kept
    // separate and used only by ScreenShotsFragment.
    this.photoDeletePresenterProvider =
        PhotoCleanPresenterFactory.create(photoCleanPresenterInjector);
    this.screenShotsFragmentInjector =
        ScreenShotsFragmentInjector.create(photoDeletePresenterProvider);
    // Needs no parent dependency; serves MyPhotoFragment only.
    this.scanPresenterProvider = ScanPresenterFactory.create(MembersInjectors.<ScanPresenter>noOp());
    this.myPhotoFragmentInjector = MyPhotoFragmentInjector.create(scanPresenterProvider);
    this.photoDeleteDialogInjector =
        PhotoDeleteDialogInjector.create(appPresenterProvider);
    this.countryLanguageDialogInjector =
        CountryLanguageDialogInjector.create(appPresenterProvider);
  }

  /**
   * Each inject overload forwards its target to the injector prepared for that type; the overload
   * is chosen by the argument's static type at compile time.
   */
  @Override
  public void inject(UninstallFragment fragment) {
    uninstallFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ApkFilesFragment fragment) {
    apkFilesFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PermissionFragment fragment) {
    permissionFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PermissionDialog dialog) {
    permissionDialogInjector.injectMembers(dialog);
  }

  @Override
  public void inject(BlockListFragment fragment) {
    blockListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BlockHistoryFragment fragment) {
    blockHistoryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SetPasswordFragment fragment) {
    setPasswordFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PatternFragment fragment) {
    patternFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AppLockFragment fragment) {
    appLockFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DuringDialog dialog) {
    duringDialogInjector.injectMembers(dialog);
  }

  @Override
  public void inject(BlurryPhotosFragment fragment) {
    blurryPhotosFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DuplicatePhotosFragment fragment) {
    duplicatePhotosFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ScreenShotsFragment fragment) {
    screenShotsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyPhotoFragment fragment) {
    myPhotoFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PhotoDeleteDialog dialog) {
    photoDeleteDialogInjector.injectMembers(dialog);
  }

  @Override
  public void inject(CountryLanguageSupportDialog dialog) {
    countryLanguageDialogInjector.injectMembers(dialog);
  }

  /**
   * Both fields must be set before build(); setters reject null at once through checkNotNull.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent component;

    private Builder() {}

    /**
     * Checks run in order, so when both are missing the message names FragmentModule; there are no
     * defaults, unlike the application builder.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Stores the parent component; the anonymous factories read it once, when initialize() creates
     * them.
     */
    public Builder component(ApplicationComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}

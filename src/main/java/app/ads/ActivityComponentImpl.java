/*
 * Builds the object graph that fills the injected fields of the app's activities, from an
 * ActivityModule plus a parent ApplicationComponent. The Builder collects both, build() checks
 * them, and the private constructor runs initialize() once to assign every provider and members
 * injector. Each inject overload then hands its activity to the injector prepared for that type.
 * Repository-style objects are not built here: small anonymous factories ask the parent component
 * for them on every get(). Only activityProvider is wrapped in DoubleCheck, so it is the only
 * value this class memoizes itself; every other provider here is left uncached.
 */
package app.ads;

import android.app.Activity;

import com.bs.antivirus.ui.antivirus.activity.AntivirusIgnoreActivity;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.applock.ui.activity.SetPasswordActivity;
import com.bs.appmanager.activity.PermissionDetailActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.batterysaver.ForceStopActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.callblock.ui.activity.AddFromContactActivity;
import com.bs.callblock.ui.activity.AddOrEditNumberActivity;
import com.bs.callblock.ui.activity.WhiteListActivity;
import com.bs.filemanager.ui.activity.FileDetailActivity;
import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.bs.gameboost.activity.SelectAppActivity;
import com.bs.installer.PackageVerificationActivity;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.network_protect.NetEbableActivity;
import com.bs.network_protect.UnSafeHistoryActivity;
import com.bs.photoclean.AlbumActivity;
import com.bs.photoclean.GalleryActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.PhotoRecyclerActivity;
import com.bs.whatsclean.ui.activity.WhatsCleanActivity;
import com.bs.whatsclean.ui.activity.WhatsDetailActivity;
import com.bs.wifi.activity.WifiSecurityActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances exist only through Builder.build(), because the constructor is private; every field
 * below is assigned by initialize() before the constructor returns, so an inject call never sees
 * an unassigned injector.
 */
public final class ActivityComponentImpl implements AppComponent {
  /**
   * Memoized per component instance: a second ActivityComponentImpl gets its own DoubleCheck and
   * therefore its own cached Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * Shared input for seven presenter providers (device info, antivirus scan, full scan, wifi scan,
   * apk scan, browser list, unsafe history), so it must be assigned before any of them in
   * initialize().
   */
  private Provider<AntivirusRepository> antivirusRepositoryProvider;

  private Provider<DeviceInfoPresenter> deviceInfoPresenterProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<JunkCleanPresenter> junkCleanPresenterProvider;

  private MembersInjector<JunkCleanActivity> junkCleanActivityInjector;

  private Provider<AntivirusScanPresenter> antivirusScanPresenterProvider;

  private MembersInjector<AntivirusScanActivity> antivirusScanActivityInjector;

  private Provider<FullScanPresenter> fullScanPresenterProvider;

  private MembersInjector<FullScanActivity> fullScanActivityInjector;

  private Provider<WifiMsgModel> wifiMsgModelProvider;

  private MembersInjector<WifiScanPresenter> wifiScanPresenterInjector;

  private Provider<WifiScanPresenter> wifiScanPresenterProvider;

  private MembersInjector<WifiSecurityActivity> wifiSecurityActivityInjector;

  private Provider<BoostPresenter> boostPresenterProvider;

  private MembersInjector<BoostActivity> boostActivityInjector;

  private Provider<UninstallPresenter> uninstallPresenterProvider;

  private MembersInjector<PermissionDetailActivity> permissionDetailActivityInjector;

  private MembersInjector<PackageVerificationActivity> packageVerificationActivityInjector;

  private Provider<FullScanPresenter> apkScanPresenterProvider;

  private Provider<AntivirusPresenter> antivirusPresenterProvider;

  private MembersInjector<AntivirusIgnoreActivity> antivirusIgnoreActivityInjector;

  private Provider<BrowserListPresenter> browserListPresenterProvider;

  private MembersInjector<NetEbableActivity> netEnableActivityInjector;

  private Provider<UnSafeHistoryPresenter> unSafeHistoryPresenterProvider;

  private MembersInjector<UnSafeHistoryActivity> unsafeHistoryActivityInjector;

  /**
   * A second BoostPresenter provider built from the same factory, separate from
   * boostPresenterProvider and serving BatterySaverActivity only.
   */
  private Provider<BoostPresenter> batterySaverPresenterProvider;

  private MembersInjector<BatterySaverActivity> batterySaverActivityInjector;

  private Provider<ProcessKillPresenter> forceStopPresenterProvider;

  private MembersInjector<ForceStopActivity> forceStopActivityInjector;

  /**
   * Shared by the AddOrEditNumberActivity and SetPasswordActivity injectors.
   */
  private Provider<AppPresenter> appPresenterProvider;

  /**
   * Feeds four consumers in the call-block chain: the add/edit activity injector, both presenter
   * members injectors and the add-from-contact activity injector.
   */
  private Provider<BlockNumberRepository> blockNumberRepositoryProvider;

  private MembersInjector<AddOrEditNumberActivity> addOrEditNumberActivityInjector;

  private MembersInjector<ContactPickerPresenter> contactPickerPresenterInjector;

  private Provider<ContactPickerPresenter> contactPickerPresenterProvider;

  private MembersInjector<AddFromContactActivity> addFromContactActivityInjector;

  private MembersInjector<BlockNumberPresenter> blockNumberPresenterInjector;

  private Provider<BlockNumberPresenter> blockNumberPresenterProvider;

  private MembersInjector<WhiteListActivity> whiteListActivityInjector;

  private Provider<SecurityLevelPresenter> packageVerificationProvider;

  private MembersInjector<SecurityLevelActivity> securityLevelActivityInjector;

  private Provider<AppSelectModel> antivirusIgnoreProvider;

  private MembersInjector<ProtectAppActivity> protectAppActivityInjector;

  private MembersInjector<SetPasswordActivity> setPasswordActivityInjector;

  private Provider<FileCleanPresenter> netEnableProvider;

  private MembersInjector<WhatsCleanActivity> whatsCleanActivityInjector;

  private Provider<WhatsDetailPresenter> unsafeHistoryProvider;

  private MembersInjector<WhatsDetailActivity> whatsDetailActivityInjector;

  private Provider<PhotoPresenter> batterySaverProvider;

  private MembersInjector<PhotoCleanActivity> photoCleanActivityInjector;

  private Provider<AlbumPresenter> forceStopProvider;

  private MembersInjector<AlbumActivity> albumActivityInjector;

  private Provider<FileRemovePresenter> addOrEditNumberProvider;

  private MembersInjector<GalleryActivity> galleryActivityInjector;

  private Provider<RecycleBinPresenter> addFromContactProvider;

  private MembersInjector<PhotoRecyclerActivity> photoRecyclerActivityInjector;

  private Provider<FileHomePresenter> whiteListProvider;

  private MembersInjector<FileHomeActivity> fileHomeActivityInjector;

  private Provider<MediaDao> securityLevelProvider;

  private MembersInjector<FileDetailPresenter> fileDetailPresenterInjector;

  private Provider<FileDetailPresenter> protectAppProvider;

  private MembersInjector<FileDetailActivity> fileDetailActivityInjector;

  private Provider<SelectAppPresenter> setPasswordProvider;

  private MembersInjector<SelectAppActivity> selectAppActivityInjector;

  /**
   * Runs initialize() exactly once per instance; build() calls it only after both builder fields
   * were checked as non-null.
   */
  private ActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the module's Activity, so every get() on this component returns the
    // first instance created.
    this.activityProvider =
        DoubleCheck.provider(
            ActivityModuleProvideActivityFactory.create(builder.componentModule));
    // Adapts the parent component's getCacheRepository() to a Provider. The parent is called again
    // on every get(); a null result becomes a NullPointerException with the message below, raised
    // at injection time rather than at build().
    this.antivirusRepositoryProvider =
        new Factory<AntivirusRepository>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public AntivirusRepository get() {
            return provideChecked();
          }

          public AntivirusRepository provideChecked() {
            return Preconditions.checkNotNull(
                component.getCacheRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // A noOp members injector means the presenter needs no field injection; its only dependency is
    // the repository provider assigned just above.
    this.deviceInfoPresenterProvider =
        DeviceInfoPresenter_Factory.create(
            MembersInjectors.<DeviceInfoPresenter>noOp(), antivirusRepositoryProvider);
    this.mainActivityInjector =
        MainActivityMembersInjector.create(deviceInfoPresenterProvider);
    // Takes no provider argument, so this presenter depends on nothing from either component.
    this.junkCleanPresenterProvider =
        JunkCleanPresenterFactory.create(MembersInjectors.<JunkCleanPresenter>noOp());
    this.junkCleanActivityInjector = JunkCleanActivityInjector.create(junkCleanPresenterProvider);
    this.antivirusScanPresenterProvider =
        AntivirusScanPresenterFactory.create(
            MembersInjectors.<AntivirusScanPresenter>noOp(), antivirusRepositoryProvider);
    this.antivirusScanActivityInjector =
        AntivirusScanActivity_MembersInjector.create(antivirusScanPresenterProvider);
    this.fullScanPresenterProvider =
        FullScanPresenterFactory.create(
            MembersInjectors.<FullScanPresenter>noOp(), antivirusRepositoryProvider);
    this.fullScanActivityInjector =
        FullScanActivityInjector.create(fullScanPresenterProvider);
    // Same adapter pattern as above, pulling WifiMsgModel from the parent's getFileRepository()
    // with the same null check on each get().
    this.wifiMsgModelProvider =
        new Factory<WifiMsgModel>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public WifiMsgModel get() {
            return provideChecked();
          }

          public WifiMsgModel provideChecked() {
            return Preconditions.checkNotNull(
                component.getFileRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This injector is passed to the presenter factory in place of noOp, so the presenter receives
    // WifiMsgModel through member injection and the repository through the factory, which means
    // both providers above must exist first.
    this.wifiScanPresenterInjector =
        WifiScanPresenter_MembersInjector.create(wifiMsgModelProvider);
    this.wifiScanPresenterProvider =
        WifiScanPresenter_Factory.create(wifiScanPresenterInjector, antivirusRepositoryProvider);
    this.wifiSecurityActivityInjector =
        WifiSecurityActivity_MembersInjector.create(wifiScanPresenterProvider);
    // Used only by BoostActivity; BatterySaverActivity later gets its own provider from this same
    // factory.
    this.boostPresenterProvider =
        BoostPresenterFactory.create(MembersInjectors.<BoostPresenter>noOp());
    this.boostActivityInjector = BoostActivityMembersInjector.create(boostPresenterProvider);
    // Serves PermissionDetailActivity through the injector on the next line.
    this.uninstallPresenterProvider =
        UninstallPresenter_Factory.create(MembersInjectors.<UninstallPresenter>noOp());
    this.permissionDetailActivityInjector =
        AppManagerPermissionInjector.create(uninstallPresenterProvider);
    // The field type decides what this provider yields (FullScanPresenter), not the factory name.
    // The same holds for the other mismatched names in this method.
    this.apkScanPresenterProvider =
        JunkPresenterFactory.create(
            MembersInjectors.<FullScanPresenter>noOp(), antivirusRepositoryProvider);
    this.packageVerificationActivityInjector =
        PackageVerificationMembersInjector.create(apkScanPresenterProvider);
    this.antivirusPresenterProvider =
        AntivirusPresenterFactory.create(MembersInjectors.<AntivirusPresenter>noOp());
    this.antivirusIgnoreActivityInjector =
        AntivirusIgnoreActivity_MembersInjector.create(antivirusPresenterProvider);
    this.browserListPresenterProvider =
        BrowserListPresenter_Factory.create(
            MembersInjectors.<BrowserListPresenter>noOp(), antivirusRepositoryProvider);
    this.netEnableActivityInjector =
        NetProtectActivity_MembersInjector.create(browserListPresenterProvider);
    this.unSafeHistoryPresenterProvider =
        UnSafeHistoryPresenter_Factory.create(
            MembersInjectors.<UnSafeHistoryPresenter>noOp(), antivirusRepositoryProvider);
    this.unsafeHistoryActivityInjector =
        UnSafeHistoryActivity_MembersInjector.create(unSafeHistoryPresenterProvider);
    // Independent of boostPresenterProvider even though the factory and the noOp injector are the
    // same.
    this.batterySaverPresenterProvider =
        BoostPresenterFactory.create(MembersInjectors.<BoostPresenter>noOp());
    this.batterySaverActivityInjector =
        BatterySaverActivityInjector.create(batterySaverPresenterProvider);
    this.forceStopPresenterProvider =
        ProcessKillPresenterFactory.create(MembersInjectors.<ProcessKillPresenter>noOp());
    this.forceStopActivityInjector =
        ForceStopActivityInjector.create(forceStopPresenterProvider);
    this.appPresenterProvider = AppPresenterFactory.create(MembersInjectors.<AppPresenter>noOp());
    // Third parent-backed adapter; BlockNumberRepository comes from the parent's
    // getAccountManager(), with the null check repeated on each get().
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
    // Takes two providers, so this activity receives both a presenter and the repository directly.
    this.addOrEditNumberActivityInjector =
        AddOrEditNumberActivityInjector.create(appPresenterProvider, blockNumberRepositoryProvider);
    // Presenter field injection goes through this injector; the factory on the next line receives
    // it instead of noOp, so it must be assigned first.
    this.contactPickerPresenterInjector =
        ContactPresenterMembersInjector.create(blockNumberRepositoryProvider);
    this.contactPickerPresenterProvider =
        ContactPresenterFactory.create(contactPickerPresenterInjector);
    // Gets both the contact presenter provider and the raw repository provider, the same
    // repository the presenter itself is injected with.
    this.addFromContactActivityInjector =
        AddFromContactActivityInjector.create(
            contactPickerPresenterProvider, blockNumberRepositoryProvider);
    // Same pattern as the contact picker: the repository arrives via member injection, then the
    // factory gets the injector.
    this.blockNumberPresenterInjector =
        BlockNumberPresenterInjector.create(blockNumberRepositoryProvider);
    this.blockNumberPresenterProvider =
        BlockNumberPresenterFactory.create(blockNumberPresenterInjector);
    this.whiteListActivityInjector =
        WhiteListActivityInjector.create(blockNumberPresenterProvider);
    this.packageVerificationProvider =
        SecurityLevelPresenter_Factory.create(
            MembersInjectors.<SecurityLevelPresenter>noOp());
    this.securityLevelActivityInjector =
        SecurityLevelActivityMembersInjector.create(packageVerificationProvider);
    this.antivirusIgnoreProvider =
        AppSelectModelFactory.create(MembersInjectors.<AppSelectModel>noOp());
    this.protectAppActivityInjector =
        ProtectAppActivity_MembersInjector.create(antivirusIgnoreProvider);
    // Reuses appPresenterProvider from the call-block section rather than creating a new one.
    this.setPasswordActivityInjector =
        SetPasswordActivityInjector.create(appPresenterProvider);
    this.netEnableProvider =
        PresenterFactory.create(MembersInjectors.<FileCleanPresenter>noOp());
    this.whatsCleanActivityInjector =
        ActivityMembersInjector.create(netEnableProvider);
    this.unsafeHistoryProvider =
        PresenterProviderFactory.create(MembersInjectors.<WhatsDetailPresenter>noOp());
    this.whatsDetailActivityInjector =
        DetailMembersInjector.create(unsafeHistoryProvider);
    this.batterySaverProvider =
        PhotoPresenterFactory.create(MembersInjectors.<PhotoPresenter>noOp());
    this.photoCleanActivityInjector =
        PhotoCleanActivityInjector.create(batterySaverProvider);
    this.forceStopProvider =
        CleanHelperFactory.create(MembersInjectors.<AlbumPresenter>noOp());
    this.albumActivityInjector =
        AlbumActivity_MembersInjector.create(forceStopProvider);
    this.addOrEditNumberProvider =
        FileRemovePresenterFactory.create(MembersInjectors.<FileRemovePresenter>noOp());
    this.galleryActivityInjector =
        GalleryActivity_MembersInjector.create(addOrEditNumberProvider);
    this.addFromContactProvider =
        RecycleBinPresenterFactory.create(MembersInjectors.<RecycleBinPresenter>noOp());
    this.photoRecyclerActivityInjector =
        PhotoRecyclerActivityInjector.create(addFromContactProvider);
    this.whiteListProvider =
        FileHomePresenterFactory.create(MembersInjectors.<FileHomePresenter>noOp());
    this.fileHomeActivityInjector =
        HomeActivityInjector.create(whiteListProvider);
    // Fourth parent-backed adapter; MediaDao comes from the parent's getUpdateChecker(), checked
    // for null on each get().
    this.securityLevelProvider =
        new Factory<MediaDao>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public MediaDao get() {
            return provideChecked();
          }

          public MediaDao provideChecked() {
            return Preconditions.checkNotNull(
                component.getUpdateChecker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Chain of three: MediaDao to the presenter injector, injector to the presenter factory,
    // presenter provider to the FileDetailActivity injector, each reading the field set just
    // before it.
    this.fileDetailPresenterInjector =
        MultiFilePresenterMembersInjector.create(securityLevelProvider);
    this.protectAppProvider =
        MultiFilePresenterFactory.create(fileDetailPresenterInjector);
    this.fileDetailActivityInjector =
        DetailActivityInjector.create(protectAppProvider);
    this.setPasswordProvider =
        AppListPresenterFactory.create(MembersInjectors.<SelectAppPresenter>noOp());
    this.selectAppActivityInjector =
        SelectAppMembersInjector.create(setPasswordProvider);
  }

  /**
   * Every inject overload works the same way: it forwards the activity to the injector built in
   * initialize() for that exact type, and which overload runs is chosen at compile time by the
   * argument's static type.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(JunkCleanActivity activity) {
    junkCleanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AntivirusScanActivity activity) {
    antivirusScanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullScanActivity activity) {
    fullScanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WifiSecurityActivity activity) {
    wifiSecurityActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BoostActivity activity) {
    boostActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PermissionDetailActivity activity) {
    permissionDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PackageVerificationActivity activity) {
    packageVerificationActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AntivirusIgnoreActivity activity) {
    antivirusIgnoreActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NetEbableActivity activity) {
    netEnableActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UnSafeHistoryActivity activity) {
    unsafeHistoryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BatterySaverActivity activity) {
    batterySaverActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForceStopActivity activity) {
    forceStopActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddOrEditNumberActivity activity) {
    addOrEditNumberActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddFromContactActivity activity) {
    addFromContactActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WhiteListActivity activity) {
    whiteListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SecurityLevelActivity activity) {
    securityLevelActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProtectAppActivity activity) {
    protectAppActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetPasswordActivity activity) {
    setPasswordActivityInjector.injectMembers(activity);
  }

  /**
   * No injector field exists for AppLockActivity; a fresh noOp injector is used, so this call
   * leaves the activity's fields untouched.
   */
  @Override
  public void inject(AppLockActivity activity) {
    MembersInjectors.<AppLockActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(WhatsCleanActivity activity) {
    whatsCleanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WhatsDetailActivity activity) {
    whatsDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PhotoCleanActivity activity) {
    photoCleanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AlbumActivity activity) {
    albumActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GalleryActivity activity) {
    galleryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PhotoRecyclerActivity activity) {
    photoRecyclerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FileHomeActivity activity) {
    fileHomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FileDetailActivity activity) {
    fileDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectAppActivity activity) {
    selectAppActivityInjector.injectMembers(activity);
  }

  /**
   * Both fields are required, and setting either to null fails at once inside the setter, not
   * later at build().
   */
  public static final class Builder {
    private ActivityModule componentModule;

    private ApplicationComponent component;

    private Builder() {}

    /**
     * Checks run in order, so when both are missing the message names ActivityModule; the builder
     * itself is passed to the constructor, which reads both fields.
     */
    public AppComponent build() {
      if (componentModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here instead of reaching build().
     */
    public Builder componentModule(ActivityModule componentModule) {
      this.componentModule = Preconditions.checkNotNull(componentModule);
      return this;
    }

    /**
     * Returns this so calls can be chained; calling it again replaces the stored component for any
     * later build().
     */
    public Builder component(ApplicationComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}

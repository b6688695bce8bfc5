/*
 * Declares the Dagger component that fills the @Inject fields of the activities listed below.
 * Dagger generates its implementation from ActivityModule plus whatever ApplicationComponent
 * exposes through its provision methods, so an ApplicationComponent instance must be built first
 * and handed to this component when it is created. Each inject method serves exactly one activity
 * type, and an activity calls the matching method to receive its fields, such as a presenter.
 */
package app.ads;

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

import dagger.Component;

/**
 * activity component
 */
@Component(modules = {ActivityModule.class}, dependencies = {ApplicationComponent.class})
public interface AppComponent {
    // Dagger picks the overload by the static type of the argument and injects fields of that type
    // and its supertypes, so a subclass of a listed activity needs its own method here or its own
    // @Inject fields are not filled.
    void inject(AppLockActivity activity);

    void inject(FileDetailActivity activity);

    void inject(FileHomeActivity activity);

    void inject(FullScanActivity activity);

    void inject(SelectAppActivity activity);

    void inject(PackageVerificationActivity activity);

    void inject(JunkCleanActivity activity);

    void inject(NetEbableActivity activity);

    void inject(UnSafeHistoryActivity activity);

    void inject(AlbumActivity activity);

    void inject(GalleryActivity activity);

    void inject(PhotoCleanActivity activity);

    void inject(PhotoRecyclerActivity activity);

    void inject(WhatsCleanActivity activity);

    void inject(WhatsDetailActivity activity);

    void inject(WifiSecurityActivity activity);

    void inject(AntivirusIgnoreActivity activity);

    void inject(MainActivity activity);

    void inject(SecurityLevelActivity activity);

    void inject(ProtectAppActivity activity);

    void inject(SetPasswordActivity activity);

    void inject(PermissionDetailActivity activity);

    void inject(ForceStopActivity activity);

    void inject(BoostActivity activity);

    void inject(AddFromContactActivity activity);

    void inject(AddOrEditNumberActivity activity);

    void inject(WhiteListActivity activity);

    // Parameter names have no effect on Dagger; only the parameter type decides which activity
    // this method injects.
    void inject(AntivirusScanActivity antivirusScanActivity);

    void inject(BatterySaverActivity batterySaverActivity);
}

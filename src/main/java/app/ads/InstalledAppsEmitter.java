/*
 * Source of the installed-apps stream. Below SDK level 25 it stores all packages and counts the
 * non-system ones on the presenter, then leaves emitting to the cache scanner, whose callback
 * sends the list. From 25 up it builds Appli entries for every non-system package other than this
 * app and emits them itself. Either way onComplete is called once that branch returns.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.common.utils.AppsManager;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class InstalledAppsEmitter implements FlowableOnSubscribe<List<Appli>>
{
    final AppCacheScanner scanner;
    final AppsPresenter presenter;
    final Context context;

    InstalledAppsEmitter(final AppsPresenter presenter, final AppCacheScanner scanner, final Context ctx) {
        this.presenter = presenter;
        this.scanner = scanner;
        this.context = ctx;
    }

    @Override
    public void subscribe(FlowableEmitter<List<Appli>> e) throws Exception {
        PackageManager pm = AppsManager.getInstance().getPackageManager();
        // On this path the presenter's installedPackages and userAppCount are written here, and
        // onAppsLoaded later reads userAppCount.
        if (Build.VERSION.SDK_INT < 25) {
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed but still have their
            // data kept.
            presenter.installedPackages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo pi : presenter.installedPackages) {
                // A package counts as a user app when the FLAG_SYSTEM bit of its application flags
                // is clear.
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    presenter.userAppCount++;
                }
            }
            scanner.scanAppCache(new AppListCallback(e));
        } else {
            List<Appli> list = new ArrayList<Appli>();
            List<PackageInfo> packs = pm.getInstalledPackages(0);

            for (PackageInfo pi : packs) {
                Appli appli = new Appli();
                appli.packName=pi.packageName;
                appli.firstInstallTime = pi.firstInstallTime;
                ApplicationInfo ai = pi.applicationInfo;
                appli.version = pi.versionCode;
                appli.versionName = pi.versionName;
                appli.appName=(ai.loadLabel(pm)).toString();
                // Entries are built for every package but kept only if they are not system apps
                // and not this app's own package; userAppCount is left untouched on this path.
                if(!appli.packName.equals(context.getPackageName()) &&(ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    list.add(appli);
                }
            }
            emitList(e, list);
        }
        e.onComplete();
    }
    /**
     * AppListCallback uses this too, so both paths emit the same way: the list goes out as a
     * single item, and the method does not complete the stream.
     */
    static void emitList(final FlowableEmitter emitter, final List list) {
        emitter.onNext(list);
    }
}

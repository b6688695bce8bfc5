/*
 * Collects size figures for each installed non-system package by calling PackageManager's
 * getPackageSizeInfo through reflection, one request per package. Each result arrives on an
 * IPackageStatsObserver callback, which builds an Appli, adds it to a shared list, re-sorts that
 * list newest install first and reports the whole list to the CacheScanCallback. The list is
 * returned at once and keeps filling afterwards, so readers must lock on it as the callback does.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.common.utils.AppsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppCacheScanner {

    private Context mContext;
    private PackageManager packageManager;
    private ArrayList<Appli> appList;
    /**
     * Reflected getPackageSizeInfo(String, IPackageStatsObserver), looked up on the first scan and
     * reused by later ones.
     */
    private Method packageSizeMethod;

    public AppCacheScanner(Context context) {
        this.mContext = context;
        this.packageManager = AppsManager.getInstance().getPackageManager();
    }

    /**
     * Returns null when the size method is missing. Results arrive asynchronously, so the returned
     * list may be incomplete when this returns; synchronize on the returned list when reading it.
     */
    public ArrayList<Appli> scanAppCache(CacheScanCallback callback) {
        final ArrayList<Appli> scanList = new ArrayList<>();
        // appList points at the newest scan's list; lists from earlier scans are still filled by
        // their own pending callbacks.
        appList = scanList;

        try {

            // The method is looked up on the class of the context's PackageManager, the same
            // object it is later invoked on.
            if (packageSizeMethod == null)
                packageSizeMethod = mContext.getPackageManager().getClass().getMethod("getPackageSizeInfo",
                        String.class, IPackageStatsObserver.class);

        } catch (NoSuchMethodException e) {
            return null;
        }
        // Packages are listed through AppsManager's PackageManager, while sizes are requested
        // through the context's own one.
        List<PackageInfo> packList = packageManager.getInstalledPackages(0);
        try {
            try {
                for (final PackageInfo packageInfo : packList) {
                    // FLAG_SYSTEM is a single bit, so the masked value is either zero or that bit;
                    // only packages without it get a size request.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)<=0) {
                        // The anonymous observer captures packageInfo and scanList, so each
                        // callback fills in the data of the package it was requested for.
                        packageSizeMethod.invoke(mContext.getPackageManager(), packageInfo.packageName, new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                                // Callbacks can arrive on other threads, so every list change and
                                // the report to the callback happen under the list's lock.
                                synchronized (scanList) {
                                    // A failed size request adds nothing and triggers no report.
                                    if (succeeded) {
                                        Appli appli = new Appli();
                                        appli.packName = packageInfo.packageName;
                                        appli.firstInstallTime = packageInfo.firstInstallTime;
                                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                                        appli.version = packageInfo.versionCode;
                                        appli.versionName = packageInfo.versionName;
                                        appli.appName = appInfo.loadLabel(packageManager).toString();
                                        appli.cachesize = pStats.cacheSize;
                                        appli.codesize = pStats.codeSize;
                                        appli.datasize = pStats.dataSize;
                                        // Size is the sum of the three figures, e.g. 2 MB cache +
                                        // 10 MB data + 30 MB code = 42 MB.
                                        appli.Size = pStats.cacheSize + pStats.dataSize + pStats.codeSize;
                                        // The scanning app itself is left out of the list.
                                        if (!appli.packName.equals(mContext.getPackageName())) {
                                            scanList.add(appli);
                                            // The whole list is re-sorted after each insert;
                                            // comparing the second argument's install time against
                                            // the first's puts the latest firstInstallTime first.
                                            Collections.sort(scanList, new Comparator() {
                                                @Override
                                                public int compare(Object o1, Object o2) {
                                                    return compareByInstallTime((Appli) o1, (Appli) o2);
                                                }
                                                public int compareByInstallTime(Appli appInfo1,
                                                                                Appli appInfo2) {
                                                    return Long.valueOf(appInfo2.firstInstallTime)
                                                            .compareTo(Long.valueOf(appInfo1.firstInstallTime));

                                                }
                                            });//对所有APP列表按照时间进行排序。
                                            // The callback gets the live list after every added
                                            // package, not once at the end, and runs while the
                                            // lock is still held.
                                            if (callback != null)
                                                callback.onScanCompleted(scanList);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // A 30 ms pause spaces out the requests; with 100 user packages the loop alone
                    // takes about three seconds before the list is returned.
                    SystemClock.sleep(30);
                }
            } catch (InvocationTargetException e) {
                // A failure inside the reflected call ends the loop, so later packages get no
                // request, but the partly filled list is still returned.
                Log.e("AppCacheUtils", "getAllCache: " + e.getMessage());
            } catch (IllegalAccessException e) {

            }
        } finally {

        }

        return scanList;
    }

    public interface CacheScanCallback {
        void onScanCompleted(List<Appli> appList);
    }

}

/*
 * Opens a store listing for a given package: through the Play Store app when that app is
 * installed, otherwise through a browser at the web listing. Both paths append the same
 * URL-encoded referrer, in which AppConfig3.appName fills every value, start the activity from the
 * application context, and log an event through FirebaseEventLogger.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

public class AppDownloader {

    public static void openDownloadPage(String packageName) {
        if (isPackageInstalled(MyApplication.getInstance(), "com.android.vending")) {
            String referrer = AppConfig3.appName;
            referrer = "&referrer=" + "http%3A%2F%2Fa.com%3Futm_source%3D" + referrer + "%26utm_medium%3D" + referrer + "%26utm_campaign%3D" + referrer+ "%26gclid%3D" + referrer;
            String url = "market://details?id=" +packageName+referrer;

            Intent intent = new Intent();
            intent.setPackage("com.android.vending");
            // The new-task flag is required because the activity is started from the application
            // context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setAction(Intent.ACTION_VIEW);

            // If startActivity throws, the exception is only printed and no event is logged; the
            // event is sent only after a successful start.
            try {
                MyApplication.getInstance().startActivity(intent);
                FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("跳转play下载", "开始");
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // On this path the event is logged before opening, and openInBrowser catches nothing,
            // so a failure to start reaches the caller.
            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("跳转浏览器下载", "开始");
            openInBrowser(MyApplication.getInstance(), packageName, MyApplication.getInstance().getString(R.string.app_name));
        }
    }

    /**
     * A package counts as installed when PackageManager returns its info; a null name returns
     * false, and NameNotFoundException is printed and also yields false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;
        if (pkgName == null) return false;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            installed = true;
        }
        return installed;
    }

    public static void openInBrowser(Context context, String packageName, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String referrer = AppConfig3.appName;
        referrer = "&referrer=" + "http%3A%2F%2Fa.com%3Futm_source%3D" + referrer + "%26utm_medium%3D" + referrer + "%26utm_campaign%3D" + referrer+ "%26gclid%3D" + referrer;
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + referrer));
        context.startActivity(intent);

    }

}

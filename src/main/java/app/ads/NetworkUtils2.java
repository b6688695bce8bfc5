/*
 * Two independent checks: whether an active network exists, via the application's
 * ConnectivityManager, and whether a package is installed, via a PackageManager lookup.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bs.common.app.MyApplication;

public class NetworkUtils2 {

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // An active network counts even if it is still connecting or has no internet access; only
        // its absence returns false.
        return activeNetwork != null;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only NameNotFoundException means not installed; GET_ACTIVITIES just adds activity
            // data to the lookup.
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }


    }


}

/*
 * Holds app-wide constants and a readiness flag; the paths are computed once when the class is
 * first loaded, so MyApplication.getInstance() must already return a live application at that
 * moment.
 */
package app.ads;

import android.os.Environment;

import com.bs.common.app.MyApplication;

import java.io.File;

public class AppConfig3 {

    public static String appName = "antivirus_mini";

    public final static String cacheDirPath = MyApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    public final static String netCachePath = cacheDirPath + "/NetCache";
    public final static String securityDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Security";
    public static boolean isReady = false;
}

/*
 * Compares a package's version code with the installed copy, and builds an ApkInfo from an APK
 * file on disk. parseApkInfo marks the entry damaged when PackageManager cannot read the archive;
 * otherwise it fills in icon, package name, version and label. Size, path and the selected flag
 * are set in both cases.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.clean.ApkInfo;

import java.io.File;
import java.util.List;

public class ApkInfoParser {

	private static final String PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/cm.security.booster.applock/file/installApk.txt";
	/**
	 * @return 0为相同，1为大于，2为小于或未安装
	 */
	public static int compareInstalledVersion(PackageManager packageManager,
											  String downaloadPackageName, int downaloadVersionCode) {
		// A package matches when the downloaded name equals the installed name.
		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES);
		for(PackageInfo packageInfo : installedPackages){
			String packageName = packageInfo.packageName;
			int versionCode = packageInfo.versionCode;
			if (downaloadPackageName.equals(packageName)) {
				// Example: with installed versionCode 12, a downloaded 12 returns 0 and 13 returns
				// 1, while 10 falls through the loop and returns 2, the same as no match.
				if (downaloadVersionCode == versionCode) {
					// 为相同
					return 0;
				} else if (downaloadVersionCode > versionCode) {
					// 大于
					return 1;
				}
			}
		}

		// 小于或没安装
		return 2;
	}

	public static ApkInfo parseApkInfo(Context context, File file) {
		ApkInfo apkInfo = new ApkInfo();
		String apkPath = file.getAbsolutePath();
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		// A parse exception is printed and leaves info null, so the file is reported as damaged
		// instead of the error reaching the caller.
		try {
			info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			apkInfo.isDamaged = true;
		} else {
			apkInfo.isDamaged = false;
			ApplicationInfo appInfo = info.applicationInfo;
			// Pointing both source paths at the file lets loadIcon and getApplicationLabel read
			// the APK's resources.
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;
			Drawable icon;
			try {
				icon = appInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				// 捕捉异常
				e.printStackTrace();
				icon = context.getResources().getDrawable(R.mipmap.ic_logo);
			}
			apkInfo.icon = icon;
			apkInfo.packageName = info.packageName;
			apkInfo.versionName = info.versionName;
			apkInfo.versionCode = info.versionCode;
            String appName =  pm.getApplicationLabel(info.applicationInfo).toString();
            apkInfo.appName = appName;


		}
		apkInfo.isSelected = true;
		apkInfo.size = file.length();
		apkInfo.apkPath = file.getAbsolutePath();
		return apkInfo;
	}

}

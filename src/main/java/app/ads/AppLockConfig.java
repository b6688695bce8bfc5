/*
 * Static lookup tables of package and activity class names, each filled once by a static
 * initializer when the class loads. appCategories maps package names to integer codes, three lists
 * hold activity class names, and two nested maps group activity class names under their owning
 * package, each with an integer code. Every table is a public, modifiable HashMap or ArrayList
 * shared by all readers.
 */
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用配置表
 *
 */
public class AppLockConfig {

    /**
     * In the shown code only the key set is read, by MultiAppPresenterImpl.queryInstalledApps, to
     * choose the apps listed in the first section. The codes are not read there, and the two
     * settings package names share code 3.
     */
    public static final Map<String, Integer> appCategories = new HashMap<>();

    static {
        // Keys must equal installed package names exactly, because queryInstalledApps tests them
        // with Set.contains.
        appCategories.put("com.whatsapp", 0);
        appCategories.put("com.facebook.katana", 1);
        // Facebook Messenger
        appCategories.put("com.facebook.orca", 2);
        appCategories.put("com.android.setting", 3);
        appCategories.put("com.android.settings", 3);
        appCategories.put("com.android.gallery3d", 4);
        // samsung相册
        appCategories.put("com.sec.android.gallery3d", 5);
        appCategories.put("com.android.contacts", 7);
        appCategories.put("com.tencent.mobileqq", 8);
        appCategories.put("com.android.mms", 9);
        appCategories.put("com.miui.gallery", 10);
        appCategories.put("jp.naver.line.android", 11);
        appCategories.put("com.instagram.android", 12);
        appCategories.put("com.twitter.android", 13);
        appCategories.put("com.kakao.talk", 14);
        appCategories.put("com.google.android.apps.plus", 15);
        appCategories.put("com.google.android.contacts", 16);
        appCategories.put("com.google.android.dialer", 17);
        appCategories.put("com.google.android.apps.photos", 18);
        appCategories.put("com.google.android.apps.messaging", 19);
        appCategories.put("com.android.chrome", 20);
        appCategories.put("com.google.android.talk", 21);
    }


    /**
     * AppLock上锁的界面
     */
    public static final List<String> appLockActivities = new ArrayList<>();

    static {
        // Entries are fully qualified class names, so a lookup must use the complete name and not
        // the simple class name.
        appLockActivities.add("com.bs.applock.ui.activity.AppLockActivity");
        appLockActivities.add("com.bs.applock.ui.activity.AppLockSettingActivity");
        appLockActivities.add("com.bs.applock.ui.activity.ChangePasswordActivity");
    }

    /**
     * 隐藏APP上锁的界面
     */
    public static final List<String> hiddenLockActivities = new ArrayList<>();

    static {
        // PermissionActivity appears here and again in keepLockActivities, so a lookup in either
        // list matches it.
        hiddenLockActivities.add("com.androidtools.miniapplock.ui.activity.hide");
        hiddenLockActivities.add("com.yanzhenjie.permission.PermissionActivity");
    }

    /**
     * 恢复APP上锁的界面
     */
    public static final List<String> keepLockActivities = new ArrayList<>();

    static {
        keepLockActivities.add("com.androidtools.miniapplock.ui.activity.keep");
        keepLockActivities.add("com.yanzhenjie.permission.PermissionActivity");
    }

    /**
     * 按包名分组的系统权限窗口及其他界面
     */
    public static final Map<String, Map<String, Integer>> systemPermissionActivities = new HashMap<>();

    static {
        // The outer key is the owning package and the inner key is the activity class. The same
        // GrantPermissionsActivity name is filed under three package keys, so it can only be found
        // once the right package is known. A package that is not listed gives null from the outer
        // get.
        Map<String, Integer> packageinstaller = new HashMap<>();
        packageinstaller.put("com.android.packageinstaller.permission.ui.GrantPermissionsActivity", 0);
        systemPermissionActivities.put("com.android.packageinstaller", packageinstaller);
        // 华为
        Map<String, Integer> huawei = new HashMap<>();
        huawei.put("com.huawei.android.internal.app.HwChooserActivity", 0);
        systemPermissionActivities.put("com.huawei.android.internal.app", huawei);
        // MIUI 系统
        Map<String, Integer> miui = new HashMap<>();
        miui.put("com.android.packageinstaller.permission.ui.GrantPermissionsActivity", 0);
        systemPermissionActivities.put("com.lbe.security.miui", miui);

        // 谷歌
        Map<String, Integer> google = new HashMap<>();
        google.put("com.android.packageinstaller.permission.ui.GrantPermissionsActivity", 0);
        systemPermissionActivities.put("com.google.android.packageinstaller", google);

        // cmsecurity包名下的Activity
        Map<String, Integer> cmsecurity = new HashMap<>();
        // Fourteen entries have code 0; only PermissionActivity has code 1.
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.FacebookAdActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.RecommendAdActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.UpdateActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.NotificationUpdateActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.AdmobAdActivity", 0);
        cmsecurity.put("com.unity3d.ads.adunit.AdUnitActivity", 0);
        cmsecurity.put("com.unity3d.ads.adunit.AdUnitTransparentActivity", 0);
        cmsecurity.put("com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity", 0);
        cmsecurity.put("com.unity3d.ads.adunit.AdUnitSoftwareActivity", 0);
        cmsecurity.put("com.facebook.ads.AudienceNetworkActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.EmptyActivity", 0);
        cmsecurity.put("com.bestgo.adsplugin.ads.activity.LoadingActivity", 0);
        cmsecurity.put("com.facebook.ads.InterstitialAdActivity", 0);
        cmsecurity.put("com.google.android.gms.ads.AdActivity", 0);
        cmsecurity.put("com.yanzhenjie.permission.PermissionActivity", 1);
        systemPermissionActivities.put("com.cmsecurity.lite.antivirus", cmsecurity);
    }

    /**
     * 卸载
     */
    public static final Map<String, Map<String, Integer>> uninstallActivities = new HashMap<>();

    static {
        // 卸载页面
        Map<String, Integer> google = new HashMap<>();
        // Only one owning package is listed, so the outer get returns null for uninstall screens
        // under any other package.
        google.put("com.android.packageinstaller.UninstallerActivity", 0);
        uninstallActivities.put("com.google.android.packageinstaller", google);
    }


}

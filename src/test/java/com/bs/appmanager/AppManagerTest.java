package com.bs.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.appmanager.activity.PermissionDetailActivity;
import com.bs.appmanager.fragment.ApkFilesFragment;
import com.bs.appmanager.fragment.PermissionFragment;
import com.bs.appmanager.fragment.UninstallFragment;
import com.bs.common.app.MyApplication;
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.bs.common.utils.AppsManager;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhoneMediaStore;
import com.bs.photoclean.PhotoCleanTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The uninstall tab lists the user apps (not system apps), sorts them by install date, and
 * asks the system to uninstall the chosen one; the APK tab deletes a checked APK file found on
 * storage; the permission tab lists the apps holding a dangerous permission, also one that first
 * requests a permission nothing defines, and an app's detail screen uninstalls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppManagerTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
        FreshClicks.enable();
    }

    @Test
    public void listsUserAppsSortsByDateAndUninstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.beta", 3000L, false);
        install(app, "com.example.alpha", 1000L, false);
        install(app, "com.example.gamma", 2000L, false);
        install(app, "com.example.system", 500L, true);

        View tab = tab(open(app), UninstallFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv);
        for (int i = 0; i < 400 && packages(list).size() < 3; i++) {
            PhotoCleanTest.idle();
        }
        List<String> listed = packages(list);
        assertEquals(3, listed.size());
        assertEquals(false, listed.contains("com.example.system"));
        // the header counts the apps, not the ad row placed among them
        String header = ((TextView) tab.findViewById(R.id.tv_showas)).getText().toString();
        assertTrue(header, header.startsWith(app.getString(R.string.app_header, "3", "")));

        tab.findViewById(R.id.ll_sort_date).performClick();
        List<String> sorted = Arrays.asList("com.example.alpha", "com.example.gamma", "com.example.beta");
        for (int i = 0; i < 400 && !packages(list).equals(sorted); i++) {
            PhotoCleanTest.idle();
        }
        assertEquals(sorted, packages(list));

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check).performClick();
        tab.findViewById(R.id.bt_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        Intent uninstall = null;
        for (int i = 0; i < 400 && uninstall == null; i++) {
            PhotoCleanTest.idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && Intent.ACTION_DELETE.equals(started.getAction())) {
                uninstall = started;
            }
        }
        assertNotNull("the system uninstall screen is asked for", uninstall);
        assertEquals("package:com.example.alpha", uninstall.getDataString());
    }

    @Test
    public void apkTabDeletesCheckedApkFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old_game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[4096]);
        }
        PhoneMediaStore.install().scan(apk, "application/vnd.android.package-archive");

        View tab = tab(open(app), ApkFilesFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_apk_list);
        for (int i = 0; i < 400 && apkRow(list, apk) < 0; i++) {
            PhotoCleanTest.idle();
        }
        int row = apkRow(list, apk);
        assertTrue("the APK file is listed", row >= 0);
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_check).performClick();
        tab.findViewById(R.id.btn_next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 400 && (apk.exists() || apkRow(list, apk) >= 0); i++) {
            PhotoCleanTest.idle();
        }
        assertFalse(apk.exists());
        assertEquals(-1, apkRow(list, apk));
    }

    @Test
    public void permissionTabListsAppWithDangerousPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.calm", 1000L, false);
        install(app, "com.example.spy", 2000L, false, Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET);
        // a permission no installed package defines, before a dangerous one
        install(app, "com.example.chat", 3000L, false, "org.vendor.permission.PUSH", Manifest.permission.READ_CONTACTS);
        // the home screen loads the app list at start (MainActivity)
        AppsManager.getInstance().loadApps();
        for (int i = 0; i < 400 && !AppsManager.getInstance().getUserApps().containsKey("com.example.chat"); i++) {
            PhotoCleanTest.idle();
        }

        AppManagerActivity manager = open(app);
        RecyclerView list = tab(manager, PermissionFragment.class).findViewById(R.id.permission_rv);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        List<String> risky = new ArrayList<>();
        for (int i = 0; i < 400 && !risky.contains("com.example.chat"); i++) {
            PhotoCleanTest.idle();
            items = ((MultiTypeAdapter) list.getAdapter()).getItems();
            risky.clear();
            // the high-risk header, then the apps holding a dangerous permission up to the low-risk header
            for (int row = 1; row < items.size() && items.get(row) instanceof PermissionsInfoOur; row++) {
                risky.add(((PermissionsInfoOur) items.get(row)).getPackageName());
            }
        }
        assertTrue(risky.toString(), risky.containsAll(Arrays.asList("com.example.spy", "com.example.chat")));
        assertFalse(risky.contains("com.example.calm"));
        int spy = risky.indexOf("com.example.spy") + 1;

        layout(list);
        list.findViewHolderForAdapterPosition(spy).itemView.findViewById(R.id.content_rl).performClick();
        PermissionDetailActivity detail = Robolectric.buildActivity(PermissionDetailActivity.class,
                PhotoCleanTest.next(app, PermissionDetailActivity.class)).setup().get();
        detail.findViewById(R.id.unistall_bt).performClick();
        // ButterKnife takes the next click only after the main looper has run once
        PhotoCleanTest.idle();
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.spy", uninstall.getDataString());
    }

    private static AppManagerActivity open(Application app) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppManagerActivity.start(home, null, -1);
        return Robolectric.buildActivity(AppManagerActivity.class,
                PhotoCleanTest.next(app, AppManagerActivity.class)).setup().get();
    }

    private static View tab(AppManagerActivity manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The adapter position of the file's row, -1 when it is not listed. */
    private static int apkRow(RecyclerView list, File apk) {
        if (list.getAdapter() instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems() != null) {
            List<?> items = ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                if (apk.getAbsolutePath().equals(((MyFile) items.get(i)).getFilePath())) {
                    return i;
                }
            }
        }
        return -1;
    }


    private static void install(Application app, String packageName, long installTime, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The packages of the app rows, in list order; ad rows are left out. */
    private static List<String> packages(RecyclerView list) {
        List<String> packages = new ArrayList<>();
        if (list.getAdapter() instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems() != null) {
            for (Object item : ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems()) {
                if (((Appli) item).type == 0) {
                    packages.add(((Appli) item).packName);
                }
            }
        }
        return packages;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}

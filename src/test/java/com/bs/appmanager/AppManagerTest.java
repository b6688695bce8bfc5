package com.bs.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.common.app.MyApplication;
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J10: the uninstall tab lists the user apps (not system apps), sorts them by install date, and
 * asks the system to uninstall the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppManagerTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
    }

    @Test
    public void listsUserAppsSortsByDateAndUninstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.beta", 3000L, false);
        install(app, "com.example.alpha", 1000L, false);
        install(app, "com.example.gamma", 2000L, false);
        install(app, "com.example.system", 500L, true);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppManagerActivity.start(home, null, -1);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class,
                PhotoCleanTest.next(app, AppManagerActivity.class)).setup().get();
        View tab = manager.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = tab.findViewById(R.id.rv);
        for (int i = 0; i < 400 && packages(list).size() < 3; i++) {
            PhotoCleanTest.idle();
        }
        List<String> listed = packages(list);
        assertEquals(3, listed.size());
        assertEquals(false, listed.contains("com.example.system"));

        tab.findViewById(R.id.ll_sort_date).performClick();
        for (int i = 0; i < 400 && !packages(list).get(0).equals("com.example.alpha"); i++) {
            PhotoCleanTest.idle();
        }
        List<String> sorted = new ArrayList<>();
        sorted.add("com.example.alpha");
        sorted.add("com.example.gamma");
        sorted.add("com.example.beta");
        assertEquals(sorted, packages(list));

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check).performClick();
        tab.findViewById(R.id.bt_remove).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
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

    private static void install(Application app, String packageName, long installTime, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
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

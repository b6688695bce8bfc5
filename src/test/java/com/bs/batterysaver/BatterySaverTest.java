package com.bs.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.appmanager.FreshClicks;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.ui.dialog.PermissionDialog;

import com.bs.batterysaver.widget.alertwindow.ForceStopView;

import app.ads.AlertWindowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import com.bs.junkclean.JunkCleanTest;

import java.util.ArrayList;

/**
 * Battery saver without accessibility: the permission dialog is closed, so the background
 * apps are stopped by ForceStopActivity and the finish screen opens, whose tips apply settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BatterySaverTest {

    @Test
    public void withoutAccessibilityTheAppsAreStoppedAndTheFinishScreenOpens() throws Exception {
        FreshClicks.enable();
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat");

        BatterySaverActivity.launchWithFullAd(app, AdFullControl.BatterySaverEnterFull);
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class, JunkCleanTest.next(app, BatterySaverActivity.class)).setup().get();
        for (int i = 0; i < 100; i++) {
            JunkCleanTest.idle();
        }
        saver.findViewById(R.id.optimizeButton).performClick();
        JunkCleanTest.idle();
        Fragment dialog = saver.getSupportFragmentManager().findFragmentByTag(PermissionDialog.TAG);
        dialog.getView().findViewById(R.id.iv_close).performClick();

        ForceStopActivity stop = Robolectric.buildActivity(ForceStopActivity.class, JunkCleanTest.next(app, ForceStopActivity.class)).setup().get();
        Intent finish = JunkCleanTest.next(app, ForstopFinishActivity.class);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        assertEquals("com.example.chat", am.getBackgroundPackage());
        assertTrue(stop.isFinishing());

        // the finish screen's tips, write settings granted: "Solve" turns on auto brightness and,
        // shown while sync is on, turns sync off
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        RecyclerView tips = Robolectric.buildActivity(ForstopFinishActivity.class, finish).setup().get().findViewById(R.id.rv_recommend);
        for (int i = 0; i < 100; i++) {
            JunkCleanTest.idle();
        }
        tip(tips, app.getString(R.string.screen_brightness)).findViewById(R.id.tv_goto).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        tip(tips, app.getString(R.string.auto_sync)).findViewById(R.id.tv_goto).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }

    /** The orbit on ForceStopActivity takes the size its layout gives (it measured 0 by 0). */
    @Test
    public void theOrbitViewTakesTheSizeItsLayoutGives() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForceStopActivity.class).putParcelableArrayListExtra("processinfo", new ArrayList<ProcessInfo>());
        View orbit = Robolectric.buildActivity(ForceStopActivity.class, intent).setup().get().findViewById(R.id.particle);
        orbit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(300, orbit.getMeasuredHeight());
        orbit.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(200, orbit.getMeasuredWidth());
    }

    /** An overlay the window manager refuses is not taken as showing, so back and a later show work. */
    @Test
    public void aRefusedOverlayIsNotShowing() {
        AlertWindowHelper<ForceStopView> overlay = new AlertWindowHelper<>(RuntimeEnvironment.getApplication());
        overlay.show();
        assertFalse(overlay.isShowing());
    }

    private static View tip(RecyclerView tips, String title) {
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, 5000);
        for (int i = 0; i < tips.getChildCount(); i++) {
            TextView text = tips.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.equals(text.getText().toString())) {
                return tips.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not shown");
    }

    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}

package com.bs.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

import app.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import app.ads.NoticeSingletons;
import com.bs.junkclean.JunkCleanTest;

/**
 * The permission dialog the junk finish screen opens for hidden system junk asks for usage
 * access, the accessibility service and the overlay in turn, each on its settings screen (with the
 * app's guide over the first two); with all three granted the system junk clean starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PermissionDialogTest {

    /** PrefsHelper keeps the preferences of the first test that ran otherwise. */
    @Before
    public void freshPrefs() throws Exception {
        NoticeSingletons.clear();
    }

    @Test
    public void systemJunkCardAsksForEachSpecialPermissionOnItsSettingsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);
        // the features listed before it on the finish screen have been used, so the card shows first
        for (String used : new String[] {"sp_file_manager_is_use", "sp_app_lock_is_use", "sp_wifi_is_use", "sp_browser_is_use"}) {
            PrefsHelper.putBoolean(used, true);
        }

        // the clean left hidden system junk behind (no usage access)
        JunkCleanFinishActivity.showAd(app, AdFullControl.JunkFinishEnterFull, "2.0KB", true, "1.0MB", 0);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            JunkCleanTest.idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(JunkCleanFinishActivity.class.getName(), intent.getComponent().getClassName());
        // the stars twinkle without end: frames come only as the test moves the clock on
        ShadowChoreographer.setPaused(true);
        ActivityController<JunkCleanFinishActivity> finish = Robolectric.buildActivity(JunkCleanFinishActivity.class, intent).setup();
        View decor = finish.get().getWindow().getDecorView();
        for (int i = 0; i < 80; i++) {
            JunkCleanTest.idle();
        }
        ArrayList<View> card = new ArrayList<>();
        decor.findViewsWithText(card, "1.0MB of hidden system junk", View.FIND_VIEWS_WITH_TEXT);
        View clickable = card.get(0);
        while (!clickable.isClickable()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        JunkCleanTest.idle();
        DialogFragment dialog = (DialogFragment) finish.get().getSupportFragmentManager().findFragmentByTag(PermissionDialog.TAG);
        View next = dialog.getDialog().findViewById(R.id.tv_continue);

        next.performClick();
        assertEquals(Arrays.asList(Settings.ACTION_USAGE_ACCESS_SETTINGS, PermissionGuideActivity.class.getName()), started(app));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        finish.pause().resume();
        started(app);

        next.performClick();
        assertEquals(Arrays.asList(Settings.ACTION_ACCESSIBILITY_SETTINGS, PermissionGuideActivity.class.getName()), started(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BaseAccessibilityService.class.getName());
        finish.pause().resume();
        started(app);

        next.performClick();
        assertEquals(Arrays.asList(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), started(app));
        ShadowSettings.setCanDrawOverlays(true);
        finish.pause().resume();

        // all three granted: the dialog closes and the clean of system junk alone starts
        assertEquals(Arrays.asList(JunkCleanActivity.class.getName()), started(app));
        assertTrue(finish.get().isFinishing());
    }

    /** Runs the main looper a little and lists what was started: settings actions or screens, sorted. */
    private static List<String> started(Application app) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            JunkCleanTest.idle();
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName());
        }
        Collections.sort(names);
        return names;
    }
}

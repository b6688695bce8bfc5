package com.bs.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.common.app.MyApplication;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.junkclean.ui.widget.ConfettiView;
import com.yanzhenjie.permission.PermissionActivity;

import app.ads.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import app.ads.NoticeSingletons;

/**
 * Junk clean from the home junk button, on junk files placed on the shadowed external storage;
 * A refused storage permission leads to the app's own permission screen and settings dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JunkCleanTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** PrefsHelper keeps the first test's preferences (and its "just cleaned" time) otherwise. */
    @Before
    public void freshPrefs() throws Exception {
        NoticeSingletons.clear();
    }

    @Test
    public void homeJunkButtonScansCleansAndShowsTheFreedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        File root = Environment.getExternalStorageDirectory();
        File cacheDir = write(new File(root, "SomeApp/cache/img_0001.tmp"), 4096).getParentFile();
        File apk = write(new File(root, "Download/old_game.apk"), 8192);
        File log = write(new File(root, "SomeApp/debug.log"), 2048);
        File keep = write(new File(root, "Documents/notes.txt"), 1024);

        MainActivity main = home();
        main.findViewById(R.id.rl_junk).performClick();
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, next(app, JunkCleanActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_scan_result);
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 5); i++) {
            idle();
            Thread.sleep(15);
        }
        // two open groups: cache junk (cache files, log files) and obsolete APKs (the one APK);
        // nothing else on storage is junk
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.btn_clean).isEnabled());

        activity.findViewById(R.id.btn_clean).performClick();
        Intent finish = next(app, JunkCleanFinishActivity.class);

        assertFalse(cacheDir.exists());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertTrue(keep.exists());
        assertEquals("14.0KB", finish.getStringExtra(JunkCleanActivity.cleanDataSizeKey));
        // the finish screen's stars and confetti never stop: no setup(), whose idle would not end
        JunkCleanFinishActivity finishScreen = Robolectric.buildActivity(JunkCleanFinishActivity.class, finish)
                .create().start().postCreate(null).resume().get();
        idle();
        assertEquals("14.0KB " + app.getString(R.string.cleaned), ((TextView) finishScreen.findViewById(R.id.tv_no_trash)).getText().toString());

        // within 5 minutes of a clean the junk button opens the finish screen, not a new scan
        main.findViewById(R.id.rl_junk).performClick();
        next(app, JunkCleanFinishActivity.class);
    }

    @Test
    public void refusedStoragePermissionLeadsToTheAppsOwnScreenAndSettingsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(STORAGE);

        home().findViewById(R.id.rl_junk).performClick();
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, next(app, JunkCleanActivity.class)).setup().get();
        refuse(app);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_permission).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_junk_clean_bg).getVisibility());

        // asked again and refused for good: the app's dialog offers the settings page
        activity.findViewById(R.id.tv_allow).performClick();
        refuse(app);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity request = Robolectric.buildActivity(PermissionActivity.class, next(app, PermissionActivity.class)).setup().get();
        Intent settings = shadowOf(request).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // granted there: back in the app the scan screen replaces the permission screen, and the
        // scan of the empty storage goes straight on to the finish screen
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(request).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_junk_clean_bg).getVisibility());
        next(app, JunkCleanFinishActivity.class);
    }

    private static MainActivity home() {
        // the terms were accepted on the welcome screen
        PrefsHelper.putBoolean("havent_accept", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Answers the storage request AndPermission opened with "deny". */
    private static void refuse(Application app) throws InterruptedException {
        Activity request = Robolectric.buildActivity(PermissionActivity.class, next(app, PermissionActivity.class)).setup().get();
        request.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Confetti taken off the screen adds no pieces: its detach used to launch them without end. */
    @Test
    public void confettiAddsNoPiecesOnceDetached() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfettiView confetti = new ConfettiView(activity);
        activity.setContentView(confetti);
        idle();
        ((ViewGroup) confetti.getParent()).removeView(confetti);
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(0, confetti.getChildCount());
    }

    /** Runs the main looper until the next screen is started, and checks which one it is. */
    public static Intent next(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /**
     * Moves the clock on by 50 ms and runs what is due, at most 500 tasks: the cleaning animations
     * post frames without end, so waiting for an idle looper would never return.
     */
    public static void idle() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(5);
    }
}

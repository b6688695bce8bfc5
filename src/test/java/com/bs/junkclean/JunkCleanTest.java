package com.bs.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * J6: junk clean, started as the home junk button starts it, on junk files placed on the shadowed
 * external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JunkCleanTest {

    @Test
    public void scanFindsJunkOnStorageAndCleanDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        File cacheDir = write(new File(root, "SomeApp/cache/img_0001.tmp"), 4096).getParentFile();
        File apk = write(new File(root, "Download/old_game.apk"), 8192);
        File log = write(new File(root, "SomeApp/debug.log"), 2048);
        File keep = write(new File(root, "Documents/notes.txt"), 1024);

        JunkCleanActivity.start(app, AdFullControl.JunkEnterFull, true, false, false);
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
        String freed = finish.getStringExtra(JunkCleanActivity.cleanDataSizeKey);
        assertEquals("14.0KB", freed);
        JunkCleanFinishActivity finishScreen = Robolectric.buildActivity(JunkCleanFinishActivity.class, finish).setup().get();
        assertTrue(((TextView) finishScreen.findViewById(R.id.tv_no_trash)).getText().toString().startsWith(freed));
    }

    @Test
    public void refusedStoragePermissionShowsTheAppsOwnPermissionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        JunkCleanActivity.start(app, AdFullControl.JunkEnterFull, true, false, false);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, next(app, JunkCleanActivity.class)).setup().get();
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_permission).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_junk_clean_bg).getVisibility());
        // the allow button asks again instead of scanning
        activity.findViewById(R.id.tv_allow).performClick();
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_scan_result)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper until the next screen is started, and checks which one it is. */
    private static Intent next(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /**
     * Moves the clock on by 50 ms and runs what is due, at most 500 tasks: the cleaning animations
     * post frames without end, so waiting for an idle looper would never return.
     */
    private static void idle() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(5);
    }
}

package com.bs.antivirus.ui.antivirus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

import app.ads.AntivirusDbManager;
import app.ads.HashUtil;
import app.ads.IgnoreListStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J3: the antivirus scan of installed apps, with the verdicts taken from the local verdict cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AntivirusScanTest {

    @Test
    public void cachedMaliciousApkEndsAtRiskAndIgnoringItLeavesNoVirus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Offline, so only the verdict cache answers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File bad = install(app, "com.example.bad", "malicious payload");
        install(app, "com.example.good", "clean payload");
        AntivirusDbManager.getInstance(app).getStore().save(HashUtil.fileMd5Safe(bad),
                "{\"response_code\":1,\"data\":{\"multiengines\":{\"positives\":3,\"scans\":{\"engine\":\"Trojan.Fake\"}}}}");

        AntivirusScanActivity.start(app, null);
        Robolectric.buildActivity(AntivirusScanActivity.class, next(app, AntivirusScanActivity.class)).setup();
        Robolectric.buildActivity(AntivirusScanResultActivity.class, next(app, AntivirusScanResultActivity.class)).setup();
        Intent atRisk = next(app, AtRishActivity.class);
        assertEquals(1, atRisk.getIntExtra("BD_THREAD_COUNT", 0));

        AtRishActivity activity = Robolectric.buildActivity(AtRishActivity.class, atRisk).setup().get();
        RecyclerView list = activity.findViewById(R.id.scroll_recycleview);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            row = list.findViewHolderForAdapterPosition(1);
        }
        assertNotNull("the infected app is listed", row);
        assertEquals(2, list.getAdapter().getItemCount());

        row.itemView.findViewById(R.id.ignore_tv).performClick();
        next(app, NoAntivirusActivity.class);
        List<Map<String, String>> ignored = new IgnoreListStore(app).load(IgnoreListStore.TAG);
        assertEquals("com.example.bad", ignored.get(0).get("packageName"));
        assertTrue(activity.isFinishing());
    }

    /** Installs a user app whose APK is a small real file. */
    private static File install(Application app, String packageName, String content) throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes("UTF-8"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    /** Runs the main looper until the next screen is started, and checks which one it is. */
    private static Intent next(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.sleep(10);
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }
}

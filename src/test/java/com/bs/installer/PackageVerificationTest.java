package com.bs.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;

import app.ads.HashUtil;
import app.ads.PrefsHelper;
import app.ads.SdCardFileObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.ads.NoticeSingletons;
import com.bs.appmanager.FreshClicks;
import com.bs.photoclean.PhotoCleanTest;

/**
 * A new .apk file on external storage is seen by the file observer, its notification opens
 * the package verification screen, and the verdict screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageVerificationTest {
    private final LocalServer server = new LocalServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        NoticeSingletons.clear();
        FreshClicks.enable();
        System.setProperty("antivirus.server", server.start(0));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Consent given and installed over half an hour ago, so reminders may show.
        PrefsHelper.putBoolean("havent_accept", true);
        PrefsHelper.putLong2("sp_app_install_time", System.currentTimeMillis() - 3600000L);
        // The file observer and notification helper are static: started afresh for this test's
        // application and storage, as a new process does (MyApplication.onCreate).
        SdCardFileObserver.getInstance().stopWatching();
        for (String[] field : new String[][]{{"SdCardFileObserver", "sInstance"}, {"NotificationHelper", "instance"}}) {
            Field f = Class.forName("app.ads." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        SdCardFileObserver.getInstance().startWatching();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Test
    public void newListedApkIsNotifiedAndShownInfectedAndDeleted() throws Exception {
        File apk = null;
        Notification notification = null;
        for (int i = 0; i < 300 && notification == null; i++) {
            if (i % 100 == 0) {
                // Made again should the app's file observer have started watching only after it.
                apk = write("game.apk", "new game payload");
            }
            Thread.sleep(20);
            PhotoCleanTest.idle();
            notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(103);
        }
        assertNotNull("the new apk is notified", notification);
        server.addSignature(HashUtil.fileMd5(apk), "Trojan", "Fake");

        notification.contentIntent.send();
        // The receiver starts the verification screen over the home screen.
        Intent verification = PhotoCleanTest.next(app, PackageVerificationActivity.class);
        PhotoCleanTest.next(app, MainActivity.class);
        Robolectric.buildActivity(PackageVerificationActivity.class, verification).setup();
        InstallerScanResultActivity result = Robolectric.buildActivity(InstallerScanResultActivity.class,
                PhotoCleanTest.next(app, InstallerScanResultActivity.class)).setup().get();
        // One row per engine, each naming the family from the server's list.
        ListView engines = result.findViewById(R.id.lv);
        assertEquals(3, engines.getAdapter().getCount());

        result.findViewById(R.id.btn_deleter).performClick();
        assertFalse(apk.exists());
        InstallerScanFinishActivity finish = Robolectric.buildActivity(InstallerScanFinishActivity.class,
                PhotoCleanTest.next(app, InstallerScanFinishActivity.class)).setup().get();
        // The file is gone, so there is nothing to install.
        assertFalse(finish.findViewById(R.id.install_bt).isShown());
    }

    @Test
    public void offlineTheNewApkFallsBackToTheCleanScreen() throws Exception {
        // No network, and the servers out of reach.
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File apk = write("other.apk", "unknown payload");

        // Started as the notification receiver starts it, with the path of the new file.
        Intent intent = new Intent(app, PackageVerificationActivity.class).putExtra("AbsolutePath", apk.getAbsolutePath());
        Robolectric.buildActivity(PackageVerificationActivity.class, intent).setup();
        InstallerScanFinishActivity finish = Robolectric.buildActivity(InstallerScanFinishActivity.class,
                PhotoCleanTest.next(app, InstallerScanFinishActivity.class)).setup().get();
        assertEquals(View.VISIBLE, finish.findViewById(R.id.install_fl).getVisibility());
        assertEquals("other.apk", ((TextView) finish.findViewById(R.id.app_name2)).getText().toString());
    }

    private static File write(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }
}

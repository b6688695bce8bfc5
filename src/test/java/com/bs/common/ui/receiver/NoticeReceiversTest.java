package com.bs.common.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.junkclean.ui.activity.JunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.NoticeSingletons;
import app.ads.PrefsHelper;

/**
 * Notice receivers: a removed package posts the uninstall notice (type 0, id 100), an upgrade none;
 * NotificationBroadReceiver opens each type's screen over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeReceiversTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void consentGiven() throws Exception {
        NoticeSingletons.clear();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PrefsHelper.putBoolean("havent_accept", true);
    }

    @Test
    public void removedPackagePostsUninstallNotice() {
        Intent upgrade = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
                .putExtra(Intent.EXTRA_REPLACING, true);
        app.sendBroadcast(upgrade);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(nm).getNotification(100));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(nm).getNotification(100));
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Object[][] routes = {
                {0, JunkCleanActivity.class}, {5, CallBlockActivity.class},
                {7, BatterySaverActivity.class}, {16, ProtectAppActivity.class}};
        for (Object[] route : routes) {
            tap("com.bs.common.notification.goto", (Integer) route[0], "3");
            Intent screen = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), screen.getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            if (route[1] == CallBlockActivity.class) {
                assertEquals("3", screen.getStringExtra("blockCount"));
            }
        }
        // a dismissed notice opens nothing
        tap("com.bs.common.notification.cancel", 7, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void tap(String action, int type, String value) {
        app.sendBroadcast(new Intent(action).setClass(app, NotificationBroadReceiver.class)
                .putExtra("notificationName", type).putExtra("notificationValue", value));
        ShadowLooper.idleMainLooper();
    }
}

package com.bs.antivirus.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.FrameLayout;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.boost.activity.BoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.NoticeSingletons;
import app.ads.PrefsHelper;

/**
 * The home screen starts the resident notification (foreground, channel notification_always)
 * with its buttons; the boost button's trampoline opens boost over the home screen; the service's
 * battery watch posts the low-battery reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest {

    @Test
    public void homeStartsResidentNotificationWhoseBoostButtonOpensBoost() throws Exception {
        NoticeSingletons.clear();
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean("havent_accept", true);
        PrefsHelper.putBoolean("sp_is_residentnotification", true);
        PrefsHelper.putLong2("sp_app_install_time", System.currentTimeMillis() - 3600000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DisplayNoticeService.class.getName(), started.getComponent().getClassName());
        DisplayNoticeService service = Robolectric.buildService(DisplayNoticeService.class, started)
                .create().startCommand(0, 1).get();
        Notification resident = shadowOf(service).getLastForegroundNotification();
        assertEquals(2184, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("notification_always", resident.getChannelId());

        FrameLayout bar = new FrameLayout(app);
        resident.contentView.apply(app, bar).findViewById(R.id.noti_boost).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificityGotoBoostActivity.class.getName(), tap.getComponent().getClassName());
        NotificityGotoBoostActivity trampoline = Robolectric.buildActivity(NotificityGotoBoostActivity.class, tap)
                .setup().get();
        // boost opens on top of the home screen
        assertEquals(BoostActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());

        // the battery watch: a low, discharging battery posts the low-battery notice (type 7)
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        app.sendStickyBroadcast(battery);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(107));
    }
}

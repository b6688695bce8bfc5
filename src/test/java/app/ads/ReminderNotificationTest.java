package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bs.boost.activity.BoostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reminders: the scheduler's tick posts the RAM reminder (type 1) when memory is nearly full,
 * and its tap goes through NotificationBroadReceiver to boost; the daily caps of NotificationHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void consentGivenAnHourAgo() throws Exception {
        NoticeSingletons.clear();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PrefsHelper.putBoolean("havent_accept", true);
        PrefsHelper.putLong2("sp_app_install_time", System.currentTimeMillis() - 3600000L);
    }

    @Test
    public void schedulerTickPostsRamReminderWhoseTapOpensBoost() throws Exception {
        PrefsHelper.putLong2("sp_common_active_time", System.currentTimeMillis());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1024;
        shadowOf(am).setMemoryInfo(memory);

        new NotificationScheduler.ReminderTask(app).run();
        Notification ram = shadowOf(nm).getNotification(101);
        ram.contentIntent.send();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(nm).getNotification(101));
        assertEquals(BoostActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyCaps() {
        NotificationHelper helper = NotificationHelper.getInstance();
        // a user active today gets one RAM reminder a day, and none within 30 minutes
        PrefsHelper.putLong2("sp_common_active_time", System.currentTimeMillis());
        assertTrue(helper.showNotification(1, "80%"));
        PrefsHelper.recordTimeAndCount("noti_ram_over_show_time", "noti_ram_over_show_count");
        assertFalse(helper.showNotification(1, "80%"));
        // the return reminders (8-16) are for users not active today, capped by notiOnTimeMaxCount
        assertFalse(helper.showNotification(8, null));
        PrefsHelper.putLong2("sp_common_active_time", 0L);
        assertTrue(helper.showNotification(8, null));
        PrefsHelper.recordTimeAndCount("noti_antivirus_timeout_show_time", "noti_antivirus_timeout_show_count");
        assertFalse(helper.showNotification(8, null));
        // nothing at all before consent
        PrefsHelper.putBoolean("havent_accept", false);
        assertFalse(helper.showNotification(0, null));
    }
}

package com.soltator.tmnoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bs.boost.activity.BoostActivity;
import com.bs.common.app.MyApplication;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.tmnoti.activity.TmNotiDialogActivity;
import com.soltator.tmnoti.service.TmNotiMessagingService;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.ads.NoticeItem;
import app.ads.NoticeSingletons;
import app.ads.NotificationDispatcher;
import app.ads.PushManager;
import app.ads.NotiUtils;

/**
 * An FCM message makes the app fetch the notice config from the (local) server and its
 * images; the next scheduled check (the alarm) shows the notice notification and the notice
 * dialog; the notification's tap and the dialog's positive button open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNoticeTest {
    private static LocalServer server;
    private static String base;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer();
        base = server.start(0);
        System.setProperty("antivirus.server", base);
        server.addNotice(notice("{notice_id:'n1',type:1,priority:2,title:'Phone is slow',detail:'Boost now',"
                + "intent:'com.bs.boost.activity.BoostActivity'}"));
        server.addNotice(notice("{notice_id:'d1',type:2,priority:1,title:'Junk found',img:'" + base
                + "/img/d1.png',action_1:'Later',action_2:'Clean',intent:'com.bs.junkclean.ui.activity.JunkCleanActivity'}"));
    }

    private static JsonObject notice(String json) {
        JsonObject notice = new JsonParser().parse(json).getAsJsonObject();
        notice.addProperty("start_time", 0);
        notice.addProperty("end_time", 23);
        notice.addProperty("notice_count", 1);
        return notice;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Before
    public void pushStartedAsTheAppStartsIt() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoticeSingletons.clear();
        Method start = MyApplication.class.getDeclaredMethod("initInterstitialAds");
        start.setAccessible(true);
        start.invoke(app);
    }

    @Test
    public void serverNoticeShownAsNotificationAndDialog() throws Exception {

        Intent fcm = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, TmNotiMessagingService.class)
                .putExtra("from", "/topics/show_notification_" + app.getPackageName()).putExtra("update_time", "2");
        Robolectric.buildService(TmNotiMessagingService.class, fcm).create().startCommand(0, 1);
        waitFor(() -> NotiUtils.getCacheFile(NotiUtils.getImageFolder(app), base + "/img/d1.png").exists());
        assertTrue(NotiUtils.getPreferences(app).getString("running_noti_config", "").contains("Junk found"));

        // half an hour on, the alarm's check shows both notices
        NotiUtils.getPreferences(app).edit().putLong("last_schedule_time", System.currentTimeMillis() - 1800000L).apply();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(1002) != null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(TmNotiDialogActivity.class.getName(), dialog.getComponent().getClassName());

        Notification notification = shadowOf(nm).getNotification(1002);
        assertEquals("Phone is slow", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(BoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TmNotiDialogActivity shown = Robolectric.buildActivity(TmNotiDialogActivity.class, dialog).setup().get();
        // the notice's image, fetched from the server, is decoded into the dialog
        assertTrue(((android.widget.ImageView) shown.findViewById(R.id.tmnoti_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.widget.Button positive = shown.findViewById(R.id.tmnoti_positive_btn);
        assertEquals("Clean", positive.getText().toString());
        positive.performClick();
        assertEquals(JunkCleanActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
        // the opened notice is kept (as JSON) for the home screen's activation check
        assertEquals("d1", new JSONObject(NotiUtils.getPreferences(app).getString("open_tmnoti", "{}")).optString("notice_id"));
    }

    @Test
    public void showRules() throws Exception {
        NotificationDispatcher dispatcher = PushManager.getInstance(app).getDispatcher();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertTrue(dispatcher.canShow(item("{}")));
        // once per notice_count, only within its hours, not again within its interval
        assertFalse(dispatcher.canShow(item("{show_count:1}")));
        assertFalse(dispatcher.canShow(item("{start_time:" + (hour + 1) % 24 + ",end_time:" + (hour + 1) % 24 + "}")));
        assertFalse(dispatcher.canShow(item("{time_interval:3600000,show_time:" + System.currentTimeMillis() + "}")));
    }

    private NoticeItem item(String json) throws Exception {
        JSONObject item = new JSONObject(notice("{notice_id:'r',type:1}").toString());
        JSONObject extra = new JSONObject(json);
        for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            item.put(key, extra.get(key));
        }
        return NoticeItem.create(app, item);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }
}

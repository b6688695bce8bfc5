/*
 * Throttles an update notification and an update dialog, keeping counters and timestamps in the
 * private "update_config" preferences. initUpdateState should run before the checks so the stored
 * state matches the current settings and day. A new baseRatio restarts the campaign clock and
 * zeroes everything, while a new day only zeroes the daily counts and last-shown times.
 * shouldShowNotification and shouldShowDialog return true only when every gate passes, and the
 * record methods bump the matching count and time after a show.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

public class UpdateThrottle {
  public static void initUpdateState(Context ctx, AdConfig.RatioSettings info) {
    var sp = ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE);
    var editor = sp.edit();

    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, hence the +1; Locale.US keeps ASCII digits so the yyyyMMdd
    // string compares reliably across days.
    String today = String.format(Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    int lastSavedId = sp.getInt("update_id", 0);
    String lastDate = sp.getString("last_date", "");

    // A differing id means a new campaign, so update_start_time restarts the duration window
    // checked by both should methods.
    if (info.baseRatio != lastSavedId) {
      editor.putInt("update_id", info.baseRatio);
      editor.putLong("update_start_time", System.currentTimeMillis());
      editor.putString("last_date", today);
      editor.putLong("last_notification_time", 0);
      editor.putLong("last_dialog_time", 0);
      editor.putInt("last_notification_daily_count", 0);
      editor.putInt("last_dialog_daily_count", 0);
      // commit writes synchronously, so a following should call already sees the reset values.
      editor.commit();
    } else if (!lastDate.equals(today)) {
      // Same update, new day: reset the daily counters
      editor.putString("last_date", today);
      editor.putLong("last_notification_time", 0);
      editor.putLong("last_dialog_time", 0);
      editor.putInt("last_notification_daily_count", 0);
      editor.putInt("last_dialog_daily_count", 0);
      editor.commit();
    }
  }

  public static boolean shouldShowNotification(Context ctx, AdConfig.RatioSettings info) {
    var sp = ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE);
    int dailyCount = sp.getInt("last_notification_daily_count", 0);
    long lastShownTime = sp.getLong("last_notification_time", 0);
    long updateStartTime = sp.getLong("update_start_time", 0);

    Calendar calendar = Calendar.getInstance();
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

    // Only a total of exactly 1 enables the notification; any other value disables it.
    if (info.total != 1) return false;
    if (currentHour < info.maxRatio) return false;
    if (dailyCount >= info.ratioDen) return false;
    
    // widthRatio is in seconds, e.g. 3600 gives 3,600,000 ms; the long literal avoids int
    // overflow.
    long intervalMs = info.widthRatio * 1000L;
    if (System.currentTimeMillis() - lastShownTime < intervalMs) return false;

    // ratioNum counts days since the campaign start, e.g. 7 gives 604,800,000 ms, after which no
    // notification is allowed.
    long durationMs = info.ratioNum * 86400L * 1000L;
    if (System.currentTimeMillis() - updateStartTime > durationMs) return false;

    var sessions = UpdateStats.getSessionCount(ctx);
    if (sessions >= info.aspectMin) return false;

    return true;
  }

  public static boolean shouldShowDialog(Context ctx, AdConfig.RatioSettings info) {
    var sp = ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE);
    int dialogCount = sp.getInt("last_dialog_daily_count", 0);
    long lastShown = sp.getLong("last_dialog_time", 0);
    long updateStartTime = sp.getLong("update_start_time", 0);

    Calendar calendar = Calendar.getInstance();
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

    if (info.total != 1) return false;
    if (currentHour < info.maxRatio) return false;
    // The dialog uses its own limits: minRatio per day, heightRatio seconds apart and aspectMax
    // sessions.
    if (dialogCount >= info.minRatio) return false;
    
    long intervalMs = info.heightRatio * 1000L;
    if (System.currentTimeMillis() - lastShown < intervalMs) return false;
    
    long durationMs = info.ratioNum * 86400L * 1000L;
    if (System.currentTimeMillis() - updateStartTime > durationMs) return false;

    var sessions = UpdateStats.getSessionCount(ctx);
    if (sessions >= info.aspectMax) return false;

    return true;
  }

  public static void recordNotificationShown(Context ctx) {
    var sp = ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE);
    var editor = sp.edit();
    // This count grows until initUpdateState sees a new day or id and zeroes it.
    editor.putInt("last_notification_daily_count", sp.getInt("last_notification_daily_count", 0) + 1);
    editor.putLong("last_notification_time", System.currentTimeMillis());
    editor.commit();
  }

  public static void recordDialogShown(Context ctx) {
    var sp = ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE);
    var editor = sp.edit();
    editor.putInt("last_dialog_daily_count", sp.getInt("last_dialog_daily_count", 0) + 1);
    editor.putLong("last_dialog_time", System.currentTimeMillis());
    editor.commit();
  }
}

/*
 * Broadcast receiver for a scheduled alarm. When the alarm fires, it reads the stored config
 * update time and passes it to PushManager as a scheduled dispatch. createPendingIntent builds the
 * matching PendingIntent, so the caller that schedules the alarm and this receiver share one
 * request code.
 */
package com.soltator.tmnoti.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soltator.tmnoti.R;

import app.ads.PushManager;
import app.ads.NotiUtils;

import java.util.HashMap;
import java.util.Map;

public class AlarmScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotiUtils.logDebug(this, "定时器触发");

        SharedPreferences sp = NotiUtils.getPreferences(context);

        String scheduleKey = context.getString(R.string.tmnoti_sp_key_noti_cfg_update_time);

        // If no update time has been stored, the current time is used instead, so the payload
        // always carries a value.
        long update = sp.getLong(scheduleKey, System.currentTimeMillis());

        Map<String, String> payload = new HashMap<>(1);

        payload.put(
                context.getString(R.string.tmnoti_fcm_key_update_time),
                String.valueOf(update)
        );

        PushManager.getInstance(context).dispatchScheduled(
                payload,
                R.integer.tmnoti_msg_schedule_by_alarm_manager
        );
    }

    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmScheduleReceiver.class);

        // FLAG_CANCEL_CURRENT cancels any live PendingIntent with this request code before
        // creating the new one, so copies handed out earlier stop working.
        return PendingIntent.getBroadcast(
                context,
                context.getResources().getInteger(
                        R.integer.tmnoti_pending_intent_schedule_request_code
                ),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
    }


}

/*
 * Handles the broadcasts fired by a notification's PendingIntents. Each broadcast carries the
 * notice as a JSON string, which onReceive rebuilds into a NoticeItem before branching on the
 * action. A click or positive button runs the notice's action and stores it as opened, a delete or
 * negative button runs only an attached action intent, and a full-screen display only logs an
 * event. Both button actions also cancel the notification and collapse the status bar.
 * newActionIntent builds intents with the keys read here, so the two sides must stay in step.
 */
package com.soltator.tmnoti.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.StringRes;

import com.soltator.tmnoti.R;

import app.ads.PushManager;
import app.ads.NotiUtils;
import app.ads.NoticeItem;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class NotificationPendingInentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String keyNotification = context.getString(R.string.tmnoti_intent_data_key_notification);

        // Without the notification extra there is nothing to rebuild, so the broadcast is dropped;
        // JSON that fails to parse is dropped the same way just below.
        if (intent == null || !intent.hasExtra(keyNotification)) return;

        String raw = intent.getStringExtra(keyNotification);

        JSONObject json = NotiUtils.parseJson(raw);

        if (json == null) return;

        NoticeItem noticeItem = NoticeItem.create(context, json);

        String action = intent.getAction();

        SharedPreferences sp = NotiUtils.getPreferences(context);

        SharedPreferences.Editor editor = sp.edit();

        // Both click paths store the raw JSON of the opened notice under this key; the delete and
        // negative paths leave it unchanged.
        String keyOpenTmNoti = context.getString(R.string.tmnoti_sp_key_open_tmnoti);

        if (context.getString(R.string.tmnoti_receiver_action_click_notification).equals(action)) {

            handleClickAction(context, intent, noticeItem);

            // apply writes the preference asynchronously, so the receiver does not wait on disk.
            editor.putString(keyOpenTmNoti, raw).apply();

            PushManager.getInstance(context).logNoticeEvent(
                    R.string.tmnoti_log_event_key_enter,
                    json
            );

            NotiUtils.logDebug(
                    NotificationPendingInentReceiver.class,
                    context.getString(R.string.tmnoti_log_event_click_notification)
            );

        } else if (context.getString(R.string.tmnoti_receiver_action_delete_notification).equals(action)) {

            // A delete runs an action intent only if one is carried in the extras; unlike a click,
            // it has no fallback to the notice's own activity.
            launchActionIntent(context, intent);

            PushManager.getInstance(context)
                    .logNoticeEvent(R.string.tmnoti_log_event_key_exit, json);

            NotiUtils.logDebug(
                    NotificationPendingInentReceiver.class,
                    context.getString(R.string.tmnoti_log_event_delete_notification)
            );

        } else if (context.getString(R.string.tmnoti_receiver_action_full_screen_notification).equals(action)) {

            // optString returns an empty string when the id key is absent, so the event is still
            // logged, with an empty name.
            String msgName = json.optString(context.getString(R.string.tmnoti_json_key_notice_id));

            String eventName = context.getString(
                    R.string.tmnoti_log_event_full_screen_notification
            );

            PushManager.getInstance(context)
                    .logStringEvent(eventName, msgName);


            NotiUtils.logDebug(
                    NotificationPendingInentReceiver.class,
                    eventName
            );

        } else if (context.getString(R.string.tmnoti_receiver_action_click_positive_button).equals(action)) {

            handleClickAction(context, intent, noticeItem);

            dismissNotification(context, intent);

            editor.putString(keyOpenTmNoti, raw).apply();

            PushManager.getInstance(context).logNoticeEvent(
                    R.string.tmnoti_log_event_key_enter,
                    json
            );

        } else if (context.getString(R.string.tmnoti_receiver_action_click_negative_button).equals(action)) {

            launchActionIntent(context, intent);

            dismissNotification(context, intent);

            PushManager.getInstance(context)
                    .logNoticeEvent(R.string.tmnoti_log_event_key_exit, json);
        }
    }

    /**
     * Cancels the notification whose id is in the intent, falling back to the default notification
     * id resource when the extra is missing. It then collapses the status bar so the panel does
     * not stay open after a button tap.
     */
    void dismissNotification(Context context, Intent intent) {

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        nm.cancel(
                intent.getIntExtra(
                        context.getString(R.string.tmnoti_intent_data_key_notification_id),
                        context.getResources().getInteger(R.integer.tmnoti_notification_id)
                )
        );

        collapseStatusBar(context);
    }

    /**
     * Starts the action intent stored in the extras, as an activity or a broadcast depending on
     * the type extra. The type is compared with the two type constants; any other value, including
     * the -1 default for a missing extra, starts nothing.
     */
    private void launchActionIntent(Context context, Intent launchIntent) {

        Intent actionIntent = launchIntent.getParcelableExtra(
                context.getString(R.string.tmnoti_intent_data_key_action_intent)
        );

        if (actionIntent != null) {
            int type = launchIntent.getIntExtra(
                    context.getString(
                            R.string.tmnoti_intent_data_key_action_intent_type
                    ),
                    -1
            );

            if (R.integer.tmnoti_intent_data_action_intent_type_activity == type) {
                context.startActivity(actionIntent);
            } else if (R.integer.tmnoti_intent_data_action_intent_type_broadcast == type) {
                context.sendBroadcast(actionIntent);
            }
        }

    }

    /**
     * Behaves like launchActionIntent when an action intent is attached. Otherwise it falls back
     * to the notice's new-task intent, copies the notice extras onto it and starts it through
     * startActivitySafely. Nothing starts if buildNewTaskIntent returns null.
     */
    private void handleClickAction(
            Context context,
            Intent launchIntent,
            NoticeItem noticeItem
    ) {
        Intent actionIntent = launchIntent.getParcelableExtra(
                context.getString(R.string.tmnoti_intent_data_key_action_intent)
        );

        if (actionIntent != null) {
            int type = launchIntent.getIntExtra(
                    context.getString(
                            R.string.tmnoti_intent_data_key_action_intent_type
                    ),
                    -1
            );

            if (R.integer.tmnoti_intent_data_action_intent_type_activity == type) {
                context.startActivity(actionIntent);
            } else if (R.integer.tmnoti_intent_data_action_intent_type_broadcast == type) {
                context.sendBroadcast(actionIntent);
            }
        } else {
            Intent intent = noticeItem.buildNewTaskIntent();
            if (intent != null) {
                noticeItem.putIntentExtras(intent);
                NotiUtils.startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Builds an explicit intent aimed at this receiver, holding the resolved action string, the
     * notice JSON and the default notification id. For example, passing the delete-notification
     * action string resource yields an intent that takes the delete branch of onReceive. No action
     * intent extras are added here, so a click on such an intent falls back to the notice's own
     * intent.
     */
    public static Intent newActionIntent(
            Context context,
            NoticeItem notice,
            @StringRes int action
    ) {
        Intent intent = new Intent(context, NotificationPendingInentReceiver.class);

        intent.setAction(context.getString(action));

        intent.putExtra(
                context.getString(R.string.tmnoti_intent_data_key_notification),
                notice.toJsonString()
        );

        intent.putExtra(
                context.getString(R.string.tmnoti_intent_data_key_notification_id),
                context.getResources().getInteger(R.integer.tmnoti_notification_id)
        );

        return intent;
    }

    /**
     * Collapses the notification panel by reflection on the statusbar system service: collapse on
     * API 16 and below, collapsePanels above. Any failure, including a missing method or a null
     * service, is caught and printed, so the call never throws.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = service.getClass().getMethod("collapse");
            } else {
                collapse = service.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

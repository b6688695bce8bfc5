/*
 * Routes debug broadcasts by action string to PushManager. The actions toggle debug and local
 * logging, try to show a notice by name, print or generate the running config, remove a notice, or
 * show a debug dialog or notification. Each action reads its own extras. An empty or unparseable
 * value, or a negative style, ends the call before PushManager is touched, and unknown actions are
 * ignored.
 */
package com.soltator.tmnoti.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltator.tmnoti.R;

import app.ads.PushManager;
import app.ads.NotiUtils;
import app.ads.NoticeList;

import org.json.JSONObject;

public class DebugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String command = intent.getAction();

        // A broadcast with no action string cannot match any case, so it returns here.
        if (!NotiUtils.isNotEmpty(command)) return;

        switch (command) {
            case "com.soltator.tmnoti.config":
                // Each flag is applied only when its extra is present, so one broadcast can change
                // one setting and leave the other as it was.
                if (intent.hasExtra("developerMode")) {
                    PushManager.setDebugMode(
                            intent.getBooleanExtra("developerMode", false)
                    );
                }

                if (intent.hasExtra("logSwitch")) {
                    PushManager.setLocalLogEnabled(
                            intent.getBooleanExtra("logSwitch", false)
                    );
                }

                break;

            case "com.soltator.tmnoti.shouldShowFunctional":

                if (intent.hasExtra("msgName")) {

                    String msgName = intent.getStringExtra("msgName");

                    // The result of tryShowNotice is only printed to standard output; nothing else
                    // uses it.
                    boolean result = PushManager.getInstance(context).tryShowNotice(msgName);

                    System.out.println("TmNoti/显示功能型通知: " + result);

                }

                break;

            case "com.soltator.tmnoti.showRunningConfig":

                JSONObject runningConfig = PushManager.getInstance(context)
                        .getNoticeStore()
                        .getRunningConfigJson();

                if (runningConfig != null) {

                    System.out.println("TmNoti/显示RunningConfig: " + runningConfig.toString());

                }

                break;

            case "com.soltator.tmnoti.generateRunningConfig":

                // The json extra is turned into a NoticeList and sent to the scheduler with the
                // AB-test generation message. Empty text, or text that NotiUtils.parseJson cannot
                // turn into an object, stops here.
                String json = intent.getStringExtra("json");

                if (!NotiUtils.isNotEmpty(json)) return;

                JSONObject config = NotiUtils.parseJson(json);

                if (config == null) return;

                NoticeList noticeList = NoticeList.create(context, config);

                PushManager.getInstance(context)
                        .getScheduler()
                        .sendMessageByRes(
                                R.integer.tmnoti_msg_check_to_generate_ab_test,
                                noticeList
                        );

                break;

            case "com.soltator.tmnoti.showTmNoti":

                // The noticeId extra is passed to removeNotice; if the extra is missing,
                // getStringExtra gives null and that null is what gets passed.
                String msgName = intent.getStringExtra("noticeId");
                PushManager.getInstance(context).removeNotice(msgName);

                break;

            case "com.soltator.tmnoti.showDialog":

                String dialogActivity = intent.getStringExtra("activity");

                if (!NotiUtils.isNotEmpty(dialogActivity)) return;

                // The style defaults to 0 when absent, and any negative value stops the call, so
                // only 0 and up reach showDebugDialog.
                int dialogStyle = intent.getIntExtra("style", 0);

                if (dialogStyle < 0) return;

                PushManager.getInstance(context)
                        .showDebugDialog(dialogActivity, dialogStyle);

                break;

            case "com.soltator.tmnoti.showNotification":

                String notificationActivity = intent.getStringExtra("activity");

                if (!NotiUtils.isNotEmpty(notificationActivity)) return;

                // Same checks as the dialog case: non-empty activity and a style of 0 or more.
                int notificationStyle = intent.getIntExtra("style", 0);

                if (notificationStyle < 0) return;

                PushManager.getInstance(context)
                        .showDebugNotification(notificationActivity, notificationStyle);

                break;

            default:
                break;
        }
    }
}

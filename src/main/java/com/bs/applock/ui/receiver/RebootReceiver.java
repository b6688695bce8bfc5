/*
 * Starts DisplayNoticeService after boot and turns screen broadcasts into AppLockEventBus
 * messages. Screen on and user present publish 21; screen off publishes 20. Each event also
 * updates the static screenOff flag that other code can read.
 */
package com.bs.applock.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bs.antivirus.service.DisplayNoticeService;

import app.ads.AppLockEventBus;
import app.ads.BusMessage;
import app.ads.IntentUtil;

public class RebootReceiver extends BroadcastReceiver {
    public static final String TAG = "RebootReceiver";
    public static boolean screenOff = false;
    /**
     * Static, so the timestamp survives between broadcasts for as long as the process lives.
     */
    private static long lastUserPresentTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            // 启动显示通知栏的服务Service
            Intent i = new Intent(context, DisplayNoticeService.class);
            IntentUtil.startIntentSafely(context, i);
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Log.d(TAG, "onReceive: ACTION_SCREEN_ON");
            screenOff = false;
            AppLockEventBus.getInstance().publish(new BusMessage(21));
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            Log.d(TAG, "onReceive: ACTION_SCREEN_OFF");
            screenOff = true;
            // Suppresses message 20 right after an unlock. For example, user present at t=1000 and
            // screen off at t=1300 gives 300, which is not over 500, so no message is published.
            if (System.currentTimeMillis() - lastUserPresentTime > 500) {
                AppLockEventBus.getInstance().publish(new BusMessage(20));
            }
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            screenOff = false;
            // Recorded before publishing so the screen-off check above can compare against this
            // unlock.
            lastUserPresentTime = System.currentTimeMillis();
            AppLockEventBus.getInstance().publish(new BusMessage(21));
        }
    }
}

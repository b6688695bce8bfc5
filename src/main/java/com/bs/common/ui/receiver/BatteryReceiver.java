package com.bs.common.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.ads.NotificationHelper;

/**
 * Registered by DisplayNoticeService for ACTION_BATTERY_CHANGED. A battery at 20% or below that is
 * not charging raises the low-battery notice (type 7) with the current level; the helper applies
 * the reminder switch and the daily limits.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        // The default of -1 marks a missing level, which the check below drops. A missing scale
        // defaults to 100, so the level is then read as a percent.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        if (level < 0 || scale <= 0) {
            return;
        }
        // Integer division rounds down. For example, level 41 of scale 200 gives 20, not 20.5,
        // which counts as low.
        int percent = level * 100 / scale;
        // FULL counts as charging because the charger is still connected.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        if (percent <= 20 && !charging) {
            NotificationHelper.getInstance().showNotification(7, percent + "%");
        }
    }
}

/*
 * JobScheduler counterpart of the alarm receiver for API 21 and up. Each job start reads the
 * stored config update time, or the current time if none is stored. It then dispatches that time
 * to PushManager with the same message constant the alarm receiver uses.
 */
package com.soltator.tmnoti.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.support.annotation.RequiresApi;

import com.soltator.tmnoti.R;

import app.ads.PushManager;
import app.ads.NotiUtils;

import java.util.HashMap;
import java.util.Map;

@RequiresApi(21)
public class JobSchedulerScheduleService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {

        NotiUtils.logDebug((Object) this, "JobScheduler触发");

        SharedPreferences sp = NotiUtils.getPreferences(this);

        String scheduleKey = getString(R.string.tmnoti_sp_key_noti_cfg_update_time);

        long update = sp.getLong(scheduleKey, System.currentTimeMillis());

        Map<String, String> payload = new HashMap<>(1);

        payload.put(
                getString(R.string.tmnoti_fcm_key_update_time),
                String.valueOf(update)
        );

        PushManager.getInstance(this).dispatchScheduled(
                payload,
                R.integer.tmnoti_msg_schedule_by_alarm_manager
        );

        // All work is handed off before returning, so false tells the system the job is already
        // finished and no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job that was stopped early.
        return false;
    }
}

/*
 * Runs the periodic work that MyApplication schedules. Each run sends the active-user report
 * through UserActiveReport and returns success.
 */
package com.bs.common.app;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.UserActiveReport;

public class ReportWorker extends Worker {

    public ReportWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserActiveReport.getInstance(getApplicationContext()).reportActive();
        return Result.success();
    }
}

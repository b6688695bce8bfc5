package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;

/**
 * Scheduling helpers for report items, modelled on WorkManager's scheduler code.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Schedulers3 {

    private static final String TAG = WorkLogger.tag("Schedulers");

    /**
     * 将符合条件的{@link ReportItem}标记为已调度，并传递给各个{@link Reporter}。
     *
     * @param configuration The {@link Configuration} for the scheduler
     * @param workDatabase  The {@link WorkDatabase} instance used to store scheduled work
     * @param reporters  The list of {@link Reporter}s to schedule work.
     */
    public static void schedule(
            @NonNull Configuration configuration,
            @NonNull WorkDatabase workDatabase,
            List<Reporter> reporters) {

        // Nothing is marked scheduled without a reporter, so eligible items stay eligible for a
        // later call.
        if (reporters == null || reporters.size() == 0) {
            return;
        }

        WorkSpecDao workSpecDao = workDatabase.workSpecDao();

        List<ReportItem> workSpecs;
        // Query and marking run in one transaction so two concurrent callers cannot both claim the
        // same items.
        workDatabase.beginTransaction();
        try {
            workSpecs = workSpecDao.getEligibleWorkSpecs(configuration.getLimit());
            if (workSpecs != null && workSpecs.size() > 0) {
                // All items in this batch get the same scheduled timestamp.
                long now = System.currentTimeMillis();

                // Mark all the WorkSpecs as scheduled.
                for (ReportItem workSpec : workSpecs) {
                    workSpecDao.markScheduled(workSpec.id, now);
                }
            }
            // Without this the transaction rolls back and the marks are lost.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        // Reporters are called after the transaction ends, so a throwing reporter leaves items
        // already marked scheduled.
        if (workSpecs != null && workSpecs.size() > 0) {
            // The same array is passed to every reporter, so reporters should not modify it.
            ReportItem[] eligibleArray = workSpecs.toArray(new ReportItem[0]);
            // Delegate to the underlying schedulers.
            for (Reporter scheduler : reporters) {
                scheduler.report(eligibleArray);
            }
        }
    }

    /**
     * @param context       The application {@link Context}
     * @param configuration The {@link WorkConfiguration} configuration
     * @return The best available scheduler for all {@link ReportItem}s
     */
    @SuppressLint("NewApi")
    @NonNull
    static Reporter createBestAvailableBackgroundScheduler(
            @NonNull Context context,
            @NonNull WorkConfiguration configuration) {

        Reporter scheduler;
        boolean allowWorkSpecsInBackground;

        // On API 23 and up the job scheduler is used and the alarm service is disabled; below that
        // the alarm service alone is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduler = new JobScheduler(context, configuration);
            allowWorkSpecsInBackground = false;
            ComponentUtils.setComponentEnabled(context, SystemJobService.class, true);
            WorkLogger.get().debug(TAG, "Created SystemJobScheduler and enabled SystemJobService");
        } else {
            scheduler = new AlarmScheduler(context);
            allowWorkSpecsInBackground = true;
            WorkLogger.get().debug(TAG, "Created SystemAlarmScheduler");
        }

        // Keeps the alarm service enabled only for the alarm path so both services never run
        // together.
        ComponentUtils.setComponentEnabled(context, SystemAlarmService.class,
                allowWorkSpecsInBackground);

        return scheduler;
    }
}

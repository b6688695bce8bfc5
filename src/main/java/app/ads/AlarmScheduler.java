/*
 * Turns work reports into service intents. Each item in a batch becomes a schedule intent built
 * from its id, and a report by id alone becomes a command intent. Both are sent with startService
 * on the application context.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class AlarmScheduler implements Reporter {
    private static final String TAG = WorkLogger.tag("SystemAlarmScheduler");
    private final Context mContext;

    public AlarmScheduler(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so this object does not hold on
        // to a short-lived component such as an Activity.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void report(ReportItem... workSpecs) {
        // Each item is scheduled on its own, and an empty call sends nothing.
        for (ReportItem workSpec : workSpecs) {
            this.scheduleWorkSpec(workSpec);
        }
    }

    @Override
    public void report(@NonNull String workSpecId) {
        Intent intent = AlarmCommandIntents.createCommandIntent(this.mContext, workSpecId);
        this.mContext.startService(intent);
    }

    private void scheduleWorkSpec(@NonNull ReportItem workSpec) {
        // Logs the id before the intent is built, so the log shows each item that was handed on.
        WorkLogger.getInstance().debug(TAG, String.format("Scheduling work with workSpecId %s", new Object[]{workSpec.id}));
        Intent intent = AlarmCommandIntents.createScheduleIntent(this.mContext, workSpec.id);
        this.mContext.startService(intent);
    }
}

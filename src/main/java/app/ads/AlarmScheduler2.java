/*
 * Schedules and cancels exact wake-up alarms for work items, keyed by workSpecId. A stored
 * SystemIdInfo row maps each workSpecId to an integer system id, which is used as the
 * PendingIntent request code. Scheduling reuses the stored id or allocates and saves a new one.
 * Cancelling removes both the alarm and the row. Both private helpers build the same delay-met
 * intent, so the PendingIntent looked up when cancelling matches the one that was set.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AlarmScheduler2 {

    private static final String TAG = WorkLogger.tag("Alarms");

    /**
     * triggerAt is an absolute wall-clock time in milliseconds, because the alarm is set with
     * RTC_WAKEUP.
     */
    public static void scheduleAlarm(@NonNull Context context, @NonNull WorkManagerImpl workManager, @NonNull String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = systemIdInfoDao.findSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            int alarmId = systemIdInfo.systemId;
            // The alarm already pending under this id is cancelled before a new one is set with
            // the same request code, so rescheduling moves the trigger time.
            cancelSystemAlarm(context, workSpecId, alarmId);
            setSystemAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            // When no id is stored yet, a fresh id is saved before the alarm is set, so a later
            // cancelAlarm or reschedule can find it.
            int systemId = new IdGenerator(context).nextAlarmManagerId();
            systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, systemId));
            setSystemAlarm(context, workSpecId, systemId, triggerAt);
        }
    }

    public static void cancelAlarm(@NonNull Context context, @NonNull WorkManagerImpl workManager, @NonNull String workSpecId) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = systemIdInfoDao.findSystemIdInfo(workSpecId);
        // When no row is stored, there is nothing to cancel and the call does nothing.
        if (systemIdInfo != null) {
            cancelSystemAlarm(context, workSpecId, systemIdInfo.systemId);
            WorkLogger.getInstance().debug(TAG, String.format("Removing SystemIdInfo "
                    + "for workSpecId (%s)", workSpecId));
            systemIdInfoDao.removeSystemIdInfo(workSpecId);
        }
    }

    private static void cancelSystemAlarm(@NonNull Context context, @NonNull String workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = AlarmIntents.createDelayMetIntent(context, workSpecId);
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so
        // cancelling never creates one.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId, intent,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.getInstance().debug(TAG, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId, systemId));
            alarmManager.cancel(pendingIntent);
        }
    }

    private static void setSystemAlarm(@NonNull Context context, @NonNull String workSpecId,
                                      int systemId, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent delayIntent = AlarmIntents.createDelayMetIntent(context, workSpecId);
        // FLAG_ONE_SHOT makes this PendingIntent usable only once.
        PendingIntent pending = PendingIntent.getService(context, systemId, delayIntent,
                PendingIntent.FLAG_ONE_SHOT);
        // When the alarm service is unavailable, no alarm is set and no error is raised.
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setExact is available from API 19 on.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pending);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pending);
            }
        }
    }
}

/*
 * Creates WorkManager workers from a class name. Subclasses implement createWorker and may return
 * null, in which case createWorkerWithFallback loads the named class by reflection and calls its
 * (Context, WorkerParameters) constructor. Lookup and construction failures are logged and return
 * null rather than throwing. getDefaultFactory returns a factory whose createWorker always returns
 * null, so with it every worker is built by reflection.
 */
package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {
    private static final String TAG = WorkLogger.tag("WorkerFactory");

    @Nullable
    public abstract ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters);

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final ListenableWorker createWorkerWithFallback(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {
        ListenableWorker worker = this.createWorker(appContext, workerClassName, workerParameters);
        if (worker != null) {
            return worker;
        } else {
            Class workerClass;
            try {
                // A class that exists but is not a ListenableWorker makes asSubclass throw
                // ClassCastException, which this catch does not handle, so it reaches the caller.
                workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            } catch (ClassNotFoundException e) {
                WorkLogger.getInstance().error(TAG, "Class not found: " + workerClassName);
                return null;
            }

            try {
                // The worker class must declare a constructor taking exactly Context and
                // WorkerParameters. A missing constructor, or one that throws or cannot be
                // accessed, ends in the catch below, which logs and returns null.
                return (ListenableWorker) workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(appContext, workerParameters);
            } catch (Exception e) {
                WorkLogger.getInstance().error(TAG, "Could not instantiate " + workerClassName, e);
                return null;
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static WorkerFactory getDefaultFactory() {
        return new WorkerFactory() {
            @Override
            @Nullable
            public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {
                return null;
            }
        };
    }
}

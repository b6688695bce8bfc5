package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Collections;
import java.util.List;

/**
 * Entry point for enqueueing and cancelling background work.
 */
public abstract class WorkManagerInstance {

    /**
     * Gets the singleton instance of WorkManagerInstance.
     *
     * @return The singleton instance of WorkManagerInstance.
     * @throws IllegalStateException if WorkManagerInstance is not initialized properly.
     */
    @NonNull
    public static WorkManagerInstance getInstance() {
        // Null until WorkManagerImpl.initialize has run, so calling this too early throws instead
        // of returning null.
        WorkManagerImpl instance = WorkManagerImpl.getInstance();
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  "
                    + "The most likely cause is that you disabled WorkManagerInitializer in your "
                    + "manifest but forgot to call WorkManager#initialize in your Application#onCreate or a"
                    + " ContentProvider.");
        }
        return instance;
    }

    /**
     * Initializes WorkManagerInstance.
     *
     * @param context       a {@link Context}
     * @param configuration the configuration to use
     */
    public static void initialize2(@NonNull Context context, @NonNull WorkConfiguration configuration) {
        // Use this when the automatic initializer is disabled, early enough that no getInstance
        // call comes before it, such as in Application#onCreate.
        WorkManagerImpl.initialize(context, configuration);
    }

    /**
     * Enqueues one item for background processing.
     *
     * @param work A {@link WorkRequest} for the task to be enqueued
     * @return A {@link LoadStateSource} for the enqueue operation.
     */
    @NonNull
    public final LoadStateSource enqueue(@NonNull WorkRequest work) {
        // Wraps the single request in an immutable one-element list and delegates to the list
        // overload.
        return enqueue(Collections.singletonList(work));
    }

    /**
     * Enqueues one or more {@link WorkRequest} instances for background processing.
     *
     * @param work One or more {@link WorkRequest} instances
     * @return A {@link LoadStateSource} for the enqueue operation.
     */
    @NonNull
    public abstract LoadStateSource enqueue(@NonNull List<? extends WorkRequest> work);

    /**
     * Cancel Work by its tag.
     *
     * @param tag The Tag for the started Work.
     * @return A {@link LoadStateSource} for the cancel operation.
     */
    @NonNull
    public abstract LoadStateSource cancelAllWorkByTag(@NonNull String tag);

    /**
     * Protected and limited to the library group; callers get the instance through getInstance.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected WorkManagerInstance() { }
}

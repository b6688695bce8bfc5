/*
 * Immutable settings bundle built from a Builder: an executor, a worker factory, a logging level,
 * a job id range and a scheduler limit. The constructor copies the builder's fields once. It
 * substitutes a fixed thread pool or WorkerFactory.b() when the builder leaves either of those
 * null, so their getters do not return null.
 */
package app.ads;

import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the executor, worker factory and job id / scheduler limits.
 */
public final class WorkConfig {

    @NonNull
    private final Executor mExecutor;

    @NonNull
    private final WorkerFactory workerFactory;

    private final int loggingLevel;

    private final int minJobId;

    private final int maxJobId;

    private final int maxSchedulerLimit;

    /**
     * Builder fields are read only here, so later changes to the builder do not reach an instance
     * that is already built.
     */
    WorkConfig(@NonNull Builder builder) {
        if (builder.mExecutor == null) {
            this.mExecutor = createDefaultExecutor();
        } else {
            this.mExecutor = builder.mExecutor;
        }
        if (builder.workerFactory == null) {
            this.workerFactory = WorkerFactory.b();
        } else {
            this.workerFactory = builder.workerFactory;
        }
        this.loggingLevel = builder.loggingLevel;
        this.minJobId = builder.minJobId;
        this.maxJobId = builder.maxJobId;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
    }

    public static final class Builder {
        Executor mExecutor;
        WorkerFactory workerFactory;
        /**
         * Defaults: logging level 4, a job id range from 0 to Integer.MAX_VALUE, and a scheduler
         * limit of 20.
         */
        int loggingLevel = 4;
        int minJobId = 0;
        int maxJobId = Integer.MAX_VALUE;
        int maxSchedulerLimit = 20;

        @NonNull
        public WorkConfig build() {
            return new WorkConfig(this);
        }
    }

    @NonNull
    public Executor getExecutor() {
        return this.mExecutor;
    }

    @NonNull
    public WorkerFactory getWorkerFactory() {
        return this.workerFactory;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public int getLoggingLevel() {
        return this.loggingLevel;
    }

    public int getMinJobId() {
        return this.minJobId;
    }

    public int getMaxJobId() {
        return this.maxJobId;
    }

    // Halved on API level 23.
    @IntRange(from = 20L, to = 50L)
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public int getMaxSchedulerLimit() {
        // On API level 23 the stored limit is halved with integer division, so the default 20
        // becomes 10 and 21 also becomes 10. Every other level returns the limit unchanged.
        return Build.VERSION.SDK_INT == 23 ? this.maxSchedulerLimit / 2 : this.maxSchedulerLimit;
    }

    @NonNull
    private Executor createDefaultExecutor() {
        int processCount = Runtime.getRuntime().availableProcessors();
        // The pool size is availableProcessors minus one, clamped to the range 2 to 4. One core
        // gives 2, three cores give 2, and eight cores give 4.
        return Executors.newFixedThreadPool(Math.max(2, Math.min(processCount - 1, 4)));
    }
}

/*
 * Process-wide work manager singleton. It owns the configuration, work database, task executor,
 * scheduler list, processor and tracker. initialize creates the instance once under sLock, and the
 * constructor opens the database, sets the logger, builds the schedulers and the processor, then
 * passes them all to init. Enqueue, cancel and start requests are wrapped in runnables and sent to
 * the task executor, so callers return at once. stopService and setPendingResult share the stopped
 * flag under sLock, so a broadcast's pending result is finished whichever call comes second.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import androidx.work.R;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.ForceStopRunnable;

import java.util.Arrays;
import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class WorkManagerImpl extends WorkManagerInstance {
    private static WorkManagerImpl instance;
    private static WorkManagerImpl defaultInstance;
    private static final Object sLock = new Object();
    private Context mContext;
    private Configuration configuration;
    private WorkDatabase workDatabase;
    private TaskExecutor taskExecutor;
    private List<Scheduler> schedulers;
    private Processor processor;
    private WorkTracker workTracker;
    private boolean stopped;
    private BroadcastReceiver.PendingResult pendingResult;
    private final LiveDataHolder liveData = new LiveDataHolder();

    @Nullable
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static WorkManagerImpl getInstance() {
        synchronized(sLock) {
            // Prefers instance and falls back to defaultInstance. It returns null only before
            // initialize has run.
            return instance != null ? instance : defaultInstance;
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static void initialize(@NonNull Context context, @NonNull Configuration configuration) {
        synchronized(sLock) {
            // Throws only when both fields are set. Example: on the first call both are null, so
            // defaultInstance is created and instance points to it. A second call finds both set
            // and throws.
            if (instance == null || defaultInstance == null) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep an activity
                    // alive.
                    context = context.getApplicationContext();
                    if (defaultInstance == null) {
                        defaultInstance = new WorkManagerImpl(context, configuration, new DefaultTaskExecutor());
                    }

                    instance = defaultInstance;
                }
            } else {
                throw new IllegalStateException("WorkManager is already initialized.  Did you try to initialize it manually without disabling WorkManagerInitializer? See WorkManager#initialize(Context, Configuration) or the class levelJavadoc for more information.");
            }
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public WorkManagerImpl(@NonNull Context context, @NonNull Configuration configuration, @NonNull TaskExecutor taskExecutor) {
        // Reads a boolean resource to choose whether the database is opened in test mode.
        this(context, configuration, taskExecutor, context.getResources().getBoolean(R.bool.workmanager_test_configuration));
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public WorkManagerImpl(@NonNull Context context, @NonNull Configuration configuration, @NonNull TaskExecutor taskExecutor, boolean useTestDatabase) {
        Context applicationContext = context.getApplicationContext();
        WorkDatabase database = WorkDatabase.a(applicationContext, useTestDatabase);
        WorkLogger.setImplementation(new WorkLogger.AndroidLogger(configuration.a_4()));
        // The schedulers are built before the Processor, because the processor takes this list.
        List<Scheduler> schedulers = this.createSchedulers(applicationContext);
        this.init(context, configuration, taskExecutor, database, schedulers, new Processor(context, configuration, taskExecutor, database, schedulers));
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public Context getApplicationContext() {
        return this.mContext;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public WorkDatabase getWorkDatabase() {
        return this.workDatabase;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public Configuration getConfiguration() {
        return this.configuration;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public List<Scheduler> getSchedulers() {
        return this.schedulers;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public Processor getProcessor() {
        return this.processor;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public TaskExecutor getTaskExecutor() {
        return this.taskExecutor;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public WorkTracker getWorkTracker() {
        return this.workTracker;
    }

    @Override
    @NonNull
    public LoadStateSource enqueue(@NonNull List<? extends WorkRequest> workRequests) {
        // An empty list is rejected. Otherwise the requests are wrapped in one
        // WorkContinuationChain and enqueued together.
        if (workRequests.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        } else {
            return (new WorkContinuationChain(this, workRequests)).enqueue();
        }
    }

    @Override
    @NonNull
    public LoadStateSource cancelAllWorkByTag(@NonNull String tag) {
        // The cancel runs later on the executor. The returned operation lets the caller follow it.
        CancelWorkByTagRunnable runnable = CancelWorkByTagRunnable.forTag(tag, this);
        this.taskExecutor.execute(runnable);
        return runnable.getOperation();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void startWork(String id) {
        // Starts the work with null runtime extras.
        this.startWork(id, (WorkerParameters.a)null);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void startWork(String id, WorkerParameters.a runtimeExtras) {
        this.taskExecutor.execute(new StartWorkRunnable(this, id, runtimeExtras));
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void cancelWorkById(String id) {
        this.taskExecutor.execute(new CancelWorkByIdRunnable(this, id));
    }

    public void rescheduleAll() {
        // The SystemJobCleaner step runs only on API 23 and later, before the database step and
        // the rescheduling.
        if (Build.VERSION.SDK_INT >= 23) {
            SystemJobCleaner.cancelAll(this.getApplicationContext());
        }

        this.getWorkDatabase().a_7().e();
        Schedulers3.schedule(this.getConfiguration(), this.getWorkDatabase(), this.getSchedulers());
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void stopService() {
        synchronized(sLock) {
            // Setting stopped under the lock means a later setPendingResult finishes its result at
            // once, instead of holding it.
            this.stopped = true;
            if (this.pendingResult != null) {
                this.pendingResult.finish();
                this.pendingResult = null;
            }

        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void setPendingResult(@NonNull BroadcastReceiver.PendingResult pendingResult) {
        synchronized(sLock) {
            this.pendingResult = pendingResult;
            // If the service has already stopped, the result is finished here. Nothing else would
            // finish it.
            if (this.stopped) {
                this.pendingResult.finish();
                this.pendingResult = null;
            }

        }
    }

    private void init(@NonNull Context context, @NonNull Configuration configuration, @NonNull TaskExecutor taskExecutor, @NonNull WorkDatabase workDatabase, @NonNull List<Scheduler> schedulers, @NonNull Processor processor) {
        context = context.getApplicationContext();
        this.mContext = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.workDatabase = workDatabase;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workTracker = new WorkTracker(this.mContext);
        this.stopped = false;
        // Queued last, after every field is set, because the runnable receives this and uses the
        // instance.
        this.taskExecutor.execute(new ForceStopRunnable(context, this));
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public List<Scheduler> createSchedulers(Context context) {
        // Returns a fixed-size list with the best available background scheduler first and
        // GreedyScheduler second.
        return Arrays.asList(Schedulers3.createBestAvailableBackgroundScheduler(context, this), new GreedyScheduler(context, this));
    }
}

/*
 * Bundles three executors: a DiskIOExecutor for disk work, a fixed pool of ten threads for network
 * work, and one that posts to the main thread. Only the disk executor has a getter, which
 * AppExecutorsHolder uses.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AppExecutors 的实现类，
 * 它有三个执行器：磁盘IO，网络请求，主线程，用于执行不同线程环境下的操作
 */
public class AppExecutors {

    private final Executor diskExecutor;//硬盘执行器

    private final Executor mainExecutor; //主线程执行器

    private final Executor networkExecutor;//网络执行器

    /**
     * Package-private, so code in this package can inject its own executors.
     */
    AppExecutors(Executor diskExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public AppExecutors() {
        this(new DiskIOExecutor(), Executors.newFixedThreadPool(10), new MainThreadExecutor());
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    /**
     * 主线程执行器
     */
    static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper, so execute queues each Runnable to run later on the main
         * thread, even when it is called from that thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }
}

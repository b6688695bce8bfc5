/*
 * Runs submitted tasks on a fixed pool of five threads. After shutdown the pool takes no new
 * tasks, so execute then throws RejectedExecutionException under the default policy.
 */
package app.ads;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 磁盘IO线程
 */

public class DiskIOExecutor implements Executor {

    private final ExecutorService mDiskIO= Executors.newFixedThreadPool(5);

    @Override
    public void execute(@NonNull Runnable command) {
        mDiskIO.execute(command);
    }

    // 关闭线程池的方法
    public void shutdown() {
        mDiskIO.shutdown();
    }
}

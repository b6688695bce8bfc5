/*
 * Lazily creates one shared AppExecutors and exposes its disk executor. shutdownExecutors stops
 * that pool and clears the instance, so the next getInstance builds fresh executors.
 */
package app.ads;

import android.support.annotation.NonNull;

//线程池的管理者是双重检查加锁的单例模式
public class AppExecutorsHolder {
    private static volatile AppExecutorsHolder sInstance;
    private AppExecutors appExecutors;

    private AppExecutorsHolder(@NonNull AppExecutors appExecutors) {
        super();
        this.appExecutors = appExecutors;
    }

    public static AppExecutorsHolder getInstance() {
        // The volatile field and the second check inside the lock ensure only one holder is built
        // when threads race here.
        if (sInstance == null) {
            synchronized (AppExecutorsHolder.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutorsHolder(new AppExecutors());
                }
            }
        }

        return sInstance;
    }
    // 供外部调用执行磁盘io线程的方法
    public void executeOnDiskIO(Runnable runnable) {
        appExecutors.getDiskExecutor().execute(runnable);
    }

    // 供外部调用关闭线程池的方法
    public void shutdownExecutors(Runnable runnable) {
        ((DiskIOExecutor) appExecutors.getDiskExecutor()).shutdown();
        AppExecutorsHolder.this.resetInstance();
    }

    void resetInstance() {
        sInstance = null;
    }
}

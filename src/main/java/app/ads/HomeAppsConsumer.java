/*
 * Runs AppLockMonitor's launcher package query when its zero-delay timer fires. Any throwable from
 * the query is rethrown unwrapped through the generic cast.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class HomeAppsConsumer implements Consumer<Long> {
    private final AppLockMonitor monitor;

    public HomeAppsConsumer(AppLockMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void accept(Long tick) {
        try {
            monitor.queryLauncherPackages(tick);
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

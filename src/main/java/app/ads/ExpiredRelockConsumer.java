/*
 * Fires when one package's relock countdown ends and tells AppLockMonitor to remove that package's
 * timer entry, so the package can be locked again. Throwables are rethrown unwrapped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ExpiredRelockConsumer implements Consumer<Long> {
    private final String packageName;
    private final AppLockMonitor monitor;

    public ExpiredRelockConsumer(AppLockMonitor monitor, String packageName) {
        this.monitor = monitor;
        this.packageName = packageName;
    }

    @Override
    public void accept(Long tick) {
        try {
            monitor.removeRelockTimer(packageName, tick);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

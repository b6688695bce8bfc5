/*
 * Turns each 200 ms polling tick into a call to AppLockMonitor.onTick, which runs one foreground
 * check. Throwables are rethrown unwrapped through the generic cast.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class MonitorTickConsumer implements Consumer<Long> {
    private final AppLockMonitor monitor;

    public MonitorTickConsumer(AppLockMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void accept(Long tick) {
        try {
            monitor.onTick(tick);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

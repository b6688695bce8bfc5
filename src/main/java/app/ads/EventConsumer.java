/*
 * Bridges the event bus subscription to AppLockMonitor.handleEvent for each BusMessage. Any
 * throwable, checked or not, is rethrown unwrapped through the generic cast.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class EventConsumer implements Consumer<BusMessage> {
    private final AppLockMonitor monitor;

    public EventConsumer(AppLockMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void accept(BusMessage message) {
        try {
            monitor.handleEvent(message);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

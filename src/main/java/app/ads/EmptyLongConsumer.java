/*
 * A shared, stateless success sink for the polling stream. It forwards each tick to
 * AppLockMonitor.onIdleTick, which does nothing, and rethrows any throwable unchanged.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class EmptyLongConsumer implements Consumer<Long> {
    public final static EmptyLongConsumer instance;

    static {
        instance = new EmptyLongConsumer();
    }

    public EmptyLongConsumer() {
        super();
    }

    @Override
    public void accept(Long tick) {
        try {
            AppLockMonitor.onIdleTick(tick);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The generic cast makes the compiler treat a checked throwable as unchecked. It is thrown as
     * is, never wrapped, so the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

/*
 * A shared error sink for the polling stream. It forwards each error to AppLockMonitor.logError,
 * which reports it to Crashlytics, and rethrows anything that call throws, unwrapped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class MonitorErrorConsumer implements Consumer<Throwable> {
    public final static MonitorErrorConsumer instance;

    static {
        instance = new MonitorErrorConsumer();
    }

    public MonitorErrorConsumer() {
        super();
    }

    @Override
    public void accept(Throwable error) {
        try {
            AppLockMonitor.logError(error);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}

/*
 * Cancellable that scanFiles registers on the deletion emitter. When the subscription is
 * cancelled, it calls WhatsDetailPresenter.postCancelEvent, which posts an EventBus message
 * carrying the stored file type.
 */
package app.ads;

import io.reactivex.functions.Cancellable;

class ScanCanceller implements Cancellable {
    private final int type;

    public ScanCanceller(int type) {
        this.type = type;
    }

    @Override
    public void cancel() {
        try {
            WhatsDetailPresenter.postCancelEvent(type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

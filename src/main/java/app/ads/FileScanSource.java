/*
 * Flowable source built by WhatsDetailPresenter.loadFiles. Subscribing runs the static
 * WhatsDetailPresenter.scanFiles with the stored type and the path-to-WhatsFileBean map, and a
 * throwable from it is rethrown as is, so Flowable.create can pass it to the error consumer.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;

// Deletes the given files when subscribed.
class FileScanSource implements FlowableOnSubscribe {
    private final int type;
    private final HashMap map;

    public FileScanSource(int type, HashMap map) {
        this.type = type;
        this.map = map;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            WhatsDetailPresenter.scanFiles(type, map, emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

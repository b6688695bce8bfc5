/*
 * Flowable source built by WhatsDetailPresenter.computeSizes. Subscribing calls presenter.sumSizes
 * with the stored map, which, while a view is attached, emits one formatted total-size string and
 * completes; throwables are rethrown unchanged so Flowable.create passes them to IgnoreErrorSink.
 */
package app.ads;

import java.util.HashMap;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class SizeSource implements FlowableOnSubscribe {

    private final WhatsDetailPresenter presenter;
    private final HashMap map;

    public SizeSource(WhatsDetailPresenter presenter, HashMap map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.sumSizes(map, emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

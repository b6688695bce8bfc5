/*
 * Flowable source that passes each subscriber's emitter to the presenter's loadCachedImage; any
 * Throwable from that call escapes the no-throws subscribe unchanged.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class CachedImageListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public CachedImageListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.loadCachedImage(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The generic cast is erased, so the compiler allows a checked t here and the JVM throws it
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

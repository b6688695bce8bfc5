/*
 * Flowable source that passes each subscriber's emitter to the presenter's loadCachedAudio; any
 * Throwable from that call escapes the no-throws subscribe unchanged.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ScanResultListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public ScanResultListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.loadCachedAudio(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The generic cast is erased, so a checked t is thrown as is without a wrapper.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

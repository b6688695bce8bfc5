/*
 * Feeds a Flowable by handing each subscriber's emitter to the presenter's loadCachedDocument,
 * which supplies the items; anything that call throws is rethrown unchanged.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class CachedDocumentListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public CachedDocumentListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.loadCachedDocument(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at run time, so t itself is thrown, checked or not, and the
     * RuntimeException return is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

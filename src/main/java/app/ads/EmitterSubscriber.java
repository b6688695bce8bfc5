/*
 * Flowable source whose subscription lets FileCleanPresenter.emitSizes drive the emitter.
 * subscribe declares no checked exceptions, so any throwable from emitSizes escapes unchanged
 * through rethrow, and Flowable.create then routes it to the subscriber's onError.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class EmitterSubscriber implements FlowableOnSubscribe {
    private final FileCleanPresenter presenter;

    public EmitterSubscriber(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.emitSizes(emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

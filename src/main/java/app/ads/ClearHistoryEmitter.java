package app.ads;

import app.ads.bfb;
import app.ads.bfc;

/**
 * Deletes all history when the source is subscribed.
 */
class ClearHistoryEmitter implements bfc {
    private final BlockHistoryPresenter presenter;

    public ClearHistoryEmitter(BlockHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(bfb emitter) {
        try {
            presenter.deleteAllInBackground(emitter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

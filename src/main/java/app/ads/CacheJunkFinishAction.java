package app.ads;

import io.reactivex.functions.Action;

/**
 * Counts the clean latch down when every junk file has been deleted.
 */
class CacheJunkFinishAction implements Action {
    private final JunkCleanPresenter presenter;

    public CacheJunkFinishAction(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() throws Exception {
        // This runs only on normal completion; errors go through CacheJunkErrorConsumer instead.
        presenter.onCacheJunkFinished();
    }
}

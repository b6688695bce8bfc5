package app.ads;

import io.reactivex.functions.Consumer;

/**
 * A failed junk file delete still counts the clean latch down.
 */
class CacheJunkErrorConsumer implements Consumer {
    private final JunkCleanPresenter presenter;

    public CacheJunkErrorConsumer(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object error) throws Exception {
        // The cast holds because RxJava passes only Throwables to an error consumer.
        presenter.onCacheJunkError((Throwable) error);
    }
}

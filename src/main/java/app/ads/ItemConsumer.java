/*
 * Adapts an RxJava Consumer to FileCleanPresenter.applyCacheUpdate, casting each item to
 * CacheUpdate.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ItemConsumer implements Consumer {
    private final FileCleanPresenter presenter;

    public ItemConsumer(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        try {
            presenter.applyCacheUpdate((WhatsFileCache.CacheUpdate) o);
        } catch (Exception e) {
            // Inferring T as RuntimeException lets a checked exception escape accept unwrapped. A
            // non-CacheUpdate item throws ClassCastException instead.
            throw ItemConsumer.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows the original exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

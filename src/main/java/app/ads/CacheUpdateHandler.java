/*
 * Acts as the onNext consumer in WhatsFileCache.startScan: each emitted item is cast to
 * CacheUpdate and applied through applyUpdate on the cache it was built with, and any throwable
 * escapes unchanged through rethrow.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CacheUpdateHandler implements Consumer {
    private final WhatsFileCache cache;

    public CacheUpdateHandler(WhatsFileCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(Object update) {
        try {
            cache.applyUpdate((WhatsFileCache.CacheUpdate) update);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

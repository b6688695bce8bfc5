/*
 * Flowable source returned by WhatsFileCache.scanAll. Each subscription runs the cache's
 * scanMediaFolders on the emitter, and throwables from it are rethrown unchanged so
 * Flowable.create hands them to the error consumer.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class WhatsFileScanSource implements FlowableOnSubscribe {

    private final WhatsFileCache cache;

    public WhatsFileScanSource(WhatsFileCache cache) {
        this.cache = cache;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            cache.scanMediaFolders(emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

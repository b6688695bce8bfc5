package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;


/**
 * Groups cached duplicates when subscribed, emitting PhotoCleanEvents.
 */
class LoadTaskE implements FlowableOnSubscribe<PhotoCleanEvent> {
    private final PhotoScanner presenter;

    public LoadTaskE(PhotoScanner presenter) {
        this.presenter = presenter;
    }

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(FlowableEmitter<PhotoCleanEvent> emitter)
            throws Exception {
        presenter.groupCachedDuplicates(emitter);
    }
}

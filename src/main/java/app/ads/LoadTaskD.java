package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;


/**
 * Scans system photos grouped by date when subscribed, emitting PhotoCleanEvents.
 */
class LoadTaskD implements FlowableOnSubscribe<PhotoCleanEvent> {
    private final PhotoScanner presenter;

    public LoadTaskD(PhotoScanner presenter) {
        this.presenter = presenter;
    }

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(FlowableEmitter<PhotoCleanEvent> emitter)
            throws Exception {
        presenter.scanSystemPhotosByDate(emitter);
    }
}

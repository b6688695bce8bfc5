package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;


/**
 * Scans screenshots when subscribed, emitting PhotoCleanEvents.
 */
class LoadTaskC implements FlowableOnSubscribe<PhotoCleanEvent> {
    private final PhotoScanner presenter;

    public LoadTaskC(PhotoScanner presenter) {
        this.presenter = presenter;
    }

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(
            FlowableEmitter<PhotoCleanEvent> emitter
    )
            throws Exception {
        presenter.scanScreenshots(emitter);
    }
}

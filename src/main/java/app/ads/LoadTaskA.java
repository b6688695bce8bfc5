/*
 * Adapts PhotoScanner.scanSystemDuplicates to FlowableOnSubscribe: every subscription calls it
 * once with that subscriber's emitter, so subscribing again repeats the scan.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;


/**
 * Scans system duplicates when subscribed, emitting PhotoCleanEvents.
 */
class LoadTaskA implements FlowableOnSubscribe<PhotoCleanEvent> {
    private final PhotoScanner presenter;

    public LoadTaskA(PhotoScanner presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<PhotoCleanEvent> emitter)
            throws Exception {
        presenter.scanSystemDuplicates(emitter);
    }
}

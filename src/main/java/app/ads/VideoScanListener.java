/*
 * Flowable source that calls the presenter's scanVideo once per subscription, passing that
 * subscriber's emitter to receive the results.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class VideoScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public VideoScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // Exceptions from scanVideo pass straight to the Flowable.
        presenter.scanVideo(emitter);
    }
}

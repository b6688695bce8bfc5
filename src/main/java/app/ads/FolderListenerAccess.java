/*
 * Flowable source that calls the presenter's scanAccess with each subscriber's emitter; subscribe
 * declares no exceptions, so only unchecked ones can leave it.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class FolderListenerAccess implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public FolderListenerAccess(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        presenter.scanAccess(emitter);
    }
}

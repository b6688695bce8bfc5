package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DocumentScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public DocumentScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        // No wrapper, so only unchecked exceptions from scanDocument propagate.
        presenter.scanDocument(emitter);
    }
}

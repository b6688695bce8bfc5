package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DocumentScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public DocumentScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // No wrapper, so exceptions from scanDocument propagate as they are.
        presenter.scanDocument(emitter);
    }
}

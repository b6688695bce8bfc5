package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class AudioScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public AudioScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        // No wrapper here: only unchecked exceptions from scanAudio can escape.
        presenter.scanAudio(emitter);
    }
}

package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class AudioScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public AudioScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // No wrapper here: exceptions from scanAudio pass straight to the Flowable.
        presenter.scanAudio(emitter);
    }
}

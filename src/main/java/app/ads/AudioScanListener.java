package app.ads;

class AudioScanListener implements EmitterSource {
    private final FileOperator presenter;

    public AudioScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // No wrapper here: only unchecked exceptions from scanAudio can escape.
        presenter.scanAudio(emitter);
    }
}

package app.ads;

class VideoScanListener implements EmitterSource {
    private final FileOperator presenter;

    public VideoScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // Only unchecked exceptions from scanVideo can escape this call.
        presenter.scanVideo(emitter);
    }
}

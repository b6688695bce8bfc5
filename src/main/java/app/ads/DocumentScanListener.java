package app.ads;

class DocumentScanListener implements EmitterSource {
    private final FileOperator presenter;

    public DocumentScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // No wrapper, so only unchecked exceptions from scanDocument propagate.
        presenter.scanDocument(emitter);
    }
}

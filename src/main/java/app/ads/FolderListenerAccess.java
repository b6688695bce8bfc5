package app.ads;

class FolderListenerAccess implements EmitterSource {
    private final FileOperator presenter;

    public FolderListenerAccess(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // No wrapper: only unchecked exceptions from scanAccess propagate.
        presenter.scanAccess(emitter);
    }
}

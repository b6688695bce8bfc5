package app.ads;

class FolderScanListener implements EmitterSource {
    private final FileOperator presenter;

    public FolderScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // Checked exceptions from scanFolders are rethrown as is.
        try {
            presenter.scanFolders(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

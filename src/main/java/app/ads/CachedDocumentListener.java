package app.ads;

class CachedDocumentListener implements EmitterSource {
    private final FileOperator presenter;

    public CachedDocumentListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // Failures while loading cached documents are rethrown unwrapped.
        try {
            presenter.loadCachedDocument(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

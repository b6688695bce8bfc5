package app.ads;

class CachedImageListener implements EmitterSource {
    private final FileOperator presenter;

    public CachedImageListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // Failures while loading cached images are rethrown unwrapped.
        try {
            presenter.loadCachedImage(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

package app.ads;

class ItemListener implements EmitterSource {
    private final FileHomePresenter presenter;

    public ItemListener(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ItemEmitter emitter) {
        // Failures while loading items escape unwrapped to whoever invoked subscribe, not to the
        // emitter.
        try {
            presenter.loadItems(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

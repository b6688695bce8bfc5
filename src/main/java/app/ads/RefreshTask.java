package app.ads;

class RefreshTask implements Action2 {
    private final FileHomePresenter presenter;

    public RefreshTask(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Exceptions from refresh() are rethrown with their original type.
        try {
            presenter.refresh();
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

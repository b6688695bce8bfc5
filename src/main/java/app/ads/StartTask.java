package app.ads;

import io.reactivex.functions.Action;

class StartTask implements Action {
    private final FileHomePresenter presenter;

    public StartTask(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Checked exceptions from sendCount5() pass through unwrapped, so the caller sees the original
        // type.
        try {
            presenter.sendCount5();
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

package app.ads;

import io.reactivex.functions.Action;

/**
 * Completion action of the folder stream; it sends count index 4 to the view.
 */
class SendCount4Action implements Action {
    private final FileHomePresenter presenter;

    public SendCount4Action(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.sendCount4();
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

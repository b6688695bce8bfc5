package app.ads;

import io.reactivex.functions.Action;

/**
 * Completion action of the DataListener stream; it sends count index 3 to the view.
 */
class SendCount3Action implements Action {
    private final FileHomePresenter presenter;

    public SendCount3Action(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.sendCount3();
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

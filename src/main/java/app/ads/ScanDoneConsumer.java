/*
 * Error handler of the loadFiles stream. It runs when the delete stream fails and calls
 * notifyFinished, which dismisses the view's progress.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ScanDoneConsumer implements Consumer {
    private final FileDetailPresenter presenter;

    public ScanDoneConsumer(FileDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        try {
            presenter.notifyFinished(p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast lets checked exceptions pass unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

/*
 * RxJava Action that calls the captured presenter's sendCount1 each time it is run.
 */
package app.ads;

import io.reactivex.functions.Action;

class PauseTask implements Action {
    private final FileHomePresenter presenter;

    public PauseTask(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Exceptions from sendCount1() pass through unwrapped.
        try {
            presenter.sendCount1();
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the compiler accepts throwing a checked Throwable here and the
     * JVM throws t itself.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

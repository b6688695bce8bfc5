/*
 * RxJava Action that calls the captured presenter's returnError3 each time it is run.
 */
package app.ads;

import io.reactivex.functions.Action;

class RefreshTask implements Action {
    private final FileHomePresenter presenter;

    public RefreshTask(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Exceptions from returnError3() are rethrown with their original type.
        try {
            presenter.returnError3();
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at run time, so no ClassCastException occurs and t is thrown
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

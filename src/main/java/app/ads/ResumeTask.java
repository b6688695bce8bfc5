/*
 * RxJava Action that calls the captured presenter's sendCount0 each time it is run.
 */
package app.ads;

import io.reactivex.functions.Action;

class ResumeTask implements Action {
    private final FileHomePresenter presenter;

    public ResumeTask(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Exceptions from sendCount0() are rethrown as is, including checked ones.
        try {
            presenter.sendCount0();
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

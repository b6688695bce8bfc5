/*
 * Next-value handler for loadFiles. It sends every emitted value, whether a removed MultiFileBean
 * or the final Long total, to FileDetailPresenter.onItem, which chooses the view callback by type.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class FileDetailItemConsumer implements Consumer {
    private final FileDetailPresenter presenter;

    public FileDetailItemConsumer(FileDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        try {
            presenter.onItem(p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased generic cast rethrows checked exceptions unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

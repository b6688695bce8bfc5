/*
 * A Consumer that casts each value to String and forwards it to FileDetailPresenter.onPathChanged.
 * Any throwable from the cast or the call goes back into the stream through sneakyThrow.
 */
package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Receives the formatted size string from sumSizes and shows it through updateRemoveSize.
 */
class FileDetailSizeConsumer implements Consumer {
    private final FileDetailPresenter presenter;

    public FileDetailSizeConsumer(FileDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        try {
            presenter.onPathChanged((String) p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast lets checked exceptions pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

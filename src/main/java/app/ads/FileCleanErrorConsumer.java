/*
 * Error consumer bound to one FileCleanPresenter: each Throwable it receives goes to
 * presenter.onError. accept declares no checked exceptions, so anything onError throws propagates
 * unchanged through the generic rethrow.
 */
package app.ads;

import io.reactivex.functions.Consumer;

// 文件类清理P的错误consumer
class FileCleanErrorConsumer implements Consumer {
    private final FileCleanPresenter presenter;

    public FileCleanErrorConsumer(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object error) {
        try {
            presenter.onError((Throwable) error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

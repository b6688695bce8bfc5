/*
 * Error callback of the deletion stream in WhatsDetailPresenter.loadFiles; it passes the error to
 * presenter.onLoadFinished, which ignores the error and tells the view the clean is complete.
 */
package app.ads;

import io.reactivex.functions.Consumer;

// 错误处理程序
class ErrorHandler implements Consumer {

    private final WhatsDetailPresenter presenter;

    public ErrorHandler(WhatsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object error) {
        try {
            presenter.onLoadFinished(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

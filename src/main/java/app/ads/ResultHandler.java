/*
 * onNext consumer of the deletion stream in WhatsDetailPresenter.loadFiles. Each item, either a
 * deleted WhatsFileBean or the final Long size, goes to presenter.onLoadResult, and throwables
 * escape unchanged.
 */
package app.ads;

import io.reactivex.functions.Consumer;

// 结果处理程序
class ResultHandler implements Consumer {

    private final WhatsDetailPresenter presenter;

    public ResultHandler(WhatsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) {
        try {
            presenter.onLoadResult(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Stateless consumer shared through INSTANCE that casts each error to Throwable and passes it to
 * FullScanPresenter.ErrorHandler.onError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorHandlerConsumer implements Consumer {

    public static final ErrorHandlerConsumer INSTANCE = new ErrorHandlerConsumer();

    public ErrorHandlerConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        FullScanPresenter.ErrorHandler.onError((Throwable) obj);
    }
}

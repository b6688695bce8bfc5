/*
 * Stateless shared consumer that casts each received error to Throwable and hands it to
 * FullScanPresenter.logError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer4 implements Consumer {

    public static final ErrorLogConsumer4 INSTANCE = new ErrorLogConsumer4();

    public ErrorLogConsumer4() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        FullScanPresenter.logError((Throwable) obj);
    }
}

/*
 * Shared stateless consumer that casts each error to Throwable and forwards it to
 * FullScanPresenter.SubscribeErrorHandler.onError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SubscribeErrorConsumer implements Consumer {

    public static final SubscribeErrorConsumer INSTANCE = new SubscribeErrorConsumer();

    public SubscribeErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        FullScanPresenter.SubscribeErrorHandler.onError((Throwable) obj);
    }
}

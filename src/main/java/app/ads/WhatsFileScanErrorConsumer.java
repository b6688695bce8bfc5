package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer that casts an error to Throwable and passes it to
 * WhatsFileCache.ignoreError.
 */
class WhatsFileScanErrorConsumer implements Consumer {
    public static final WhatsFileScanErrorConsumer INSTANCE = new WhatsFileScanErrorConsumer();

    @Override
    public void accept(Object throwable) throws Exception {
        WhatsFileCache.ignoreError((Throwable) throwable);
    }
}

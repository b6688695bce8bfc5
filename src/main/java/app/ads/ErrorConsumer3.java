package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for subscriptions; hands every error to WhatsFileCache.ignoreError.
 */
class ErrorConsumer3 implements Consumer {
    public static final ErrorConsumer3 INSTANCE = new ErrorConsumer3();

    @Override
    public void accept(Object throwable) throws Exception {
        WhatsFileCache.ignoreError((Throwable) throwable);
    }
}

package app.ads;

import app.ads.bgh;

/**
 * Error consumer for subscriptions; hands every error to WhatsFileCache.ignoreError.
 */
class ErrorConsumer3 implements bgh {
    public static final ErrorConsumer3 INSTANCE = new ErrorConsumer3();

    @Override
    public void accept(Object throwable) throws Exception {
        WhatsFileCache.ignoreError((Throwable) throwable);
    }
}

package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Error handler for contact loading; it only prints the stack trace.
 */
class ErrorLogConsumer3 implements Consumer {
    public static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}

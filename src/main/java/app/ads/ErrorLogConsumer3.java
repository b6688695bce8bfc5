package app.ads;

/**
 * Error handler for contact loading; it only prints the stack trace.
 */
class ErrorLogConsumer3 implements ResultConsumer3 {
    public static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}

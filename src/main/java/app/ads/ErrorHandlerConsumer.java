package app.ads;

/**
 * Stateless adapter routing errors to FullScanPresenter.ErrorHandler through one shared INSTANCE.
 */
class ErrorHandlerConsumer implements ResultConsumer3 {

    public static final ErrorHandlerConsumer INSTANCE = new ErrorHandlerConsumer();

    public ErrorHandlerConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        FullScanPresenter.ErrorHandler.onError((Throwable) obj);
    }
}

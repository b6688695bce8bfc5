package app.ads;

import io.reactivex.functions.Consumer;

class ErrorConsumer5 implements Consumer {
    public final static ErrorConsumer5 INSTANCE = new ErrorConsumer5();

    public ErrorConsumer5() {
    }

    @Override
    public void accept(Object value) {
        // Checked exceptions raised while handling the error are rethrown unwrapped.
        try {
            FileHomePresenter.ignoreError1((Throwable) value);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

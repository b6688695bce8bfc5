/*
 * Routes errors from the installed-app Flowable to MultiAppPresenterImpl.onLoadError, whose body
 * is empty, so a load failure causes no view update.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class MultiAppLoadErrorConsumer implements Consumer {

    public static final MultiAppLoadErrorConsumer INSTANCE = new MultiAppLoadErrorConsumer();

    public MultiAppLoadErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        try {
            MultiAppPresenterImpl.onLoadError((Throwable) value);
            return;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast rethrows every Throwable unchanged, checked exceptions included.
        throw (T) throwable;
    }
}

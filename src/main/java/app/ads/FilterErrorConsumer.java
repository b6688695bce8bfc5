/*
 * Forwards errors from the search filter stream to MultiAppPresenterImpl.onFilterError, through
 * one shared INSTANCE.
 */
package app.ads;

import io.reactivex.functions.Consumer;

/**
 * 过滤出错时的回调
 */
class FilterErrorConsumer implements Consumer {

    public static final FilterErrorConsumer INSTANCE = new FilterErrorConsumer();

    public FilterErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        try {
            MultiAppPresenterImpl.onFilterError((Throwable) value);
            return;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so any Throwable, checked ones included, leaves accept
        // unchanged and unwrapped.
        throw (T) throwable;
    }
}

/*
 * Hands the list emitted by the installed-app Flowable to its presenter's onAppsLoaded.
 */
package app.ads;

import io.reactivex.functions.Consumer;

import java.util.List;

class LoadedAppsConsumer implements Consumer {

    /**
     * Because it keeps a presenter reference, each load builds its own consumer instead of sharing
     * one INSTANCE as the error consumers do.
     */
    private final MultiAppPresenterImpl presenter;

    public LoadedAppsConsumer(MultiAppPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Consume the given value.
     *
     * @param value the value to consume
     */
    @Override
    public void accept(Object value) {
        try {
            presenter.onAppsLoaded((List) value);
            return;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

/*
 * Passes each item that survives the search filter to its presenter's onItemFiltered, which shows
 * the item on the view when one is attached.
 */
package app.ads;

import com.bs.applock.bean.MultiAppItem;

import io.reactivex.functions.Consumer;

class FilteredAppConsumer implements Consumer {

    private final MultiAppPresenterImpl presenter;

    public FilteredAppConsumer(MultiAppPresenterImpl presenter) {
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
            // A value that is not a MultiAppItem fails this cast with ClassCastException, which is
            // rethrown as is to the stream.
            presenter.onItemFiltered((MultiAppItem) value);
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

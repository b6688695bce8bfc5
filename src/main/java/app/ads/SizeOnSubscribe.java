/*
 * Source for calculateTotalSize. It keeps the raw selection map and calls
 * FileDetailPresenter.sumSizes with it when subscribed, which emits one formatted size string.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;

class SizeOnSubscribe implements FlowableOnSubscribe {
    private final FileDetailPresenter presenter;
    private final HashMap map;

    public SizeOnSubscribe(FileDetailPresenter presenter, HashMap map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public void subscribe(FlowableEmitter p0) {
        try {
            presenter.sumSizes(map, p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast lets checked exceptions escape subscribe.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}

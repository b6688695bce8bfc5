/*
 * Starts the whole clean run when the Flowable built in cleanJunk is subscribed, handing the
 * selected groups and the emitter to cleanGroups, which blocks until the group latch reaches zero
 * and then emits 1.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class CleanJunkOnSubscribe implements FlowableOnSubscribe {
    private final JunkCleanPresenter presenter;
    private final List items;

    public CleanJunkOnSubscribe(JunkCleanPresenter presenter, List list) {
        this.presenter = presenter;
        items = list;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.cleanGroups(items, emitter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

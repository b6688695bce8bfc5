/*
 * Stateless Flowable source, shared through INSTANCE, that hands each subscriber's emitter to the
 * static FileHomePresenter.countUserApps and rethrows anything it throws with its original type.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DataListener implements FlowableOnSubscribe {
    public final static DataListener INSTANCE = new DataListener();

    public DataListener() {
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            FileHomePresenter.countUserApps(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The erased cast to T lets a checked Throwable leave subscribe without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

/*
 * Supplies the subscribe logic for the installed-app Flowable: on each subscription it runs
 * MultiAppPresenterImpl.queryInstalledApps with the emitter.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class InstalledAppsSource implements FlowableOnSubscribe {

    public static final InstalledAppsSource INSTANCE = new InstalledAppsSource();

    public InstalledAppsSource() {
    }

    @Override
    public void subscribe(FlowableEmitter flowableEmitter) {
        try {
            MultiAppPresenterImpl.queryInstalledApps(flowableEmitter);
            return;
        } catch (Throwable throwable) {
            // Exceptions, checked ones included, are rethrown unchanged; Flowable.create catches a
            // throw from subscribe and passes it to the subscriber's onError.
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

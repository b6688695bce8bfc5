package app.ads;

import app.ads.FlowableEmitter;
import app.ads.FlowableOnSubscribe;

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
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

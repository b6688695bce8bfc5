package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Passes its emitter to AppsManager.dispatchCollectAppInfos so the app info list is emitted.
 */
public class AppsLoadConsumer implements FlowableOnSubscribe {

    private final AppsManager appsManager;

    public AppsLoadConsumer(AppsManager appsManager) {
        this.appsManager = appsManager;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        AppsManager.dispatchCollectAppInfos(appsManager, emitter);
    }
}

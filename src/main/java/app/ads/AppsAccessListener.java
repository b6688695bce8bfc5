package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Passes its emitter and the stored string to AppsManager.emitAppIconFromPackage.
 */
public class AppsAccessListener implements FlowableOnSubscribe {

    private final AppsManager appsManager;
    private final String access;

    public AppsAccessListener(AppsManager appsManager, String access) {
        this.appsManager = appsManager;
        this.access = access;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {

        AppsManager.emitAppIconFromPackage(appsManager, access, emitter);
    }
}

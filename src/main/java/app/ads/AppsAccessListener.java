/*
 * Turns an AppsManager call into a Flowable source. Each subscription calls
 * dispatchEmitAppIconFromPackage again with the stored manager and string, and that method decides
 * what the emitter receives and when it completes.
 */
package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Passes its emitter and the stored string to AppsManager.dispatchEmitAppIconFromPackage.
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

        AppsManager.dispatchEmitAppIconFromPackage(appsManager, access, emitter);
    }
}

/*
 * An Observable source tied to one manager and one package name. Every subscription makes its own
 * dispatchEmitAppIcon call, so two subscribers cause two calls. Completion of the emitter is left
 * to AppsManager.
 */
package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the icon for one package through AppsManager.dispatchEmitAppIcon.
 */
public class AppsPackageListener implements ObservableOnSubscribe {

    private final AppsManager appsManager;
    private final String packageName;

    public AppsPackageListener(AppsManager appsManager, String packageName) {
        this.appsManager = appsManager;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        AppsManager.dispatchEmitAppIcon(appsManager, packageName, emitter);
    }
}

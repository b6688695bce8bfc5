package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits the icon for one package through AppsManager.emitAppIcon.
 */
public class AppsPackageListener implements SingleOnSubscribe {

    private final AppsManager appsManager;
    private final String packageName;

    public AppsPackageListener(AppsManager appsManager, String packageName) {
        this.appsManager = appsManager;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        AppsManager.emitAppIcon(appsManager, packageName, emitter);
    }
}

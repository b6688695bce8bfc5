/*
 * Casts each emitted value to AppsManager.AppInfoEvent and passes it with the stored manager to
 * dispatchApplyEvent; a value of any other type throws ClassCastException.
 */
package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.functions.Consumer;

public class AppsInfoEventConsumer implements Consumer {

    private final AppsManager appsManager;

    public AppsInfoEventConsumer(AppsManager appsManager) {
        this.appsManager = appsManager;
    }

    @Override
    public void accept(Object appInfoEvent) {
        AppsManager.dispatchApplyEvent(appsManager, (AppsManager.AppInfoEvent) appInfoEvent);
    }
}

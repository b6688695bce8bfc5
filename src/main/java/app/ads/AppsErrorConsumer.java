/*
 * An RxJava error callback for app loading. The cast in accept assumes only Throwables arrive; any
 * other value throws ClassCastException.
 */
package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.functions.Consumer;

/**
 * Shared stateless handler that passes errors to AppsManager.dispatchLoadAppsError.
 */
public class AppsErrorConsumer implements Consumer {

    public static final AppsErrorConsumer INSTANCE = new AppsErrorConsumer();

    @Override
    public void accept(Object throwable) {
        AppsManager.dispatchLoadAppsError((Throwable) throwable);
    }
}

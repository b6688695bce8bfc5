package app.ads;

import com.bs.common.utils.AppsManager;
import io.reactivex.functions.Action;

/**
 * Shared stateless action that calls AppsManager.dispatchLoadAppsFinished when run.
 */
public class AppsFinishRunnable implements Action {

    public static final AppsFinishRunnable INSTANCE = new AppsFinishRunnable();

    @Override
    public void run() {
        AppsManager.dispatchLoadAppsFinished();
    }
}

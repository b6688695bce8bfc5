package app.ads;

import com.bs.common.utils.AppsManager;

/**
 * Shared stateless action that calls AppsManager.verifyNoCheckedSafely when run.
 */
public class AppsFinishRunnable implements Action2 {

    public static final AppsFinishRunnable INSTANCE = new AppsFinishRunnable();

    @Override
    public void run() {
        AppsManager.verifyNoCheckedSafely();
    }
}

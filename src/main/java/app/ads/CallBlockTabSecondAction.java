package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Permission callback that tells the phone permission's listener it was denied.
 */
public class CallBlockTabSecondAction implements Action {
    private final ScanTask activity;

    public CallBlockTabSecondAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object deniedPermissions) {
        activity.stop();
    }
}

package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Permission callback that tells the contacts permission's listener it was denied.
 */
public class CallBlockTabFourthAction implements Action {
    private final ScanTask activity;

    public CallBlockTabFourthAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object deniedPermissions) {
        activity.stop();
    }
}

package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Permission callback that tells the phone permission's listener it was granted.
 */
public class CallBlockTabFirstAction implements Action {
    private final ScanTask activity;

    public CallBlockTabFirstAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object grantedPermissions) {
        activity.start();
    }
}

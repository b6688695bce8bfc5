package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Permission callback that tells the contacts permission's listener it was granted.
 */
public class CallBlockTabThirdAction implements Action {
    private final ScanTask activity;

    public CallBlockTabThirdAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object grantedPermissions) {
        activity.start();
    }
}

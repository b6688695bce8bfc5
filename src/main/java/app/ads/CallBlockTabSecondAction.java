package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity$5;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Permission callback that passes denied permissions to the first tab bridge.
 */
public class CallBlockTabSecondAction implements Action {
    private final ScanTask activity;

    public CallBlockTabSecondAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object deniedPermissions) {
        // The unchecked cast assumes the permission library always passes a list of strings.
        CallBlockActivity$5.lambdaDeniedBridge(activity, (List<String>) deniedPermissions);
    }
}

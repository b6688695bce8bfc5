package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity$6;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Permission callback that passes denied permissions to the second tab bridge.
 */
public class CallBlockTabFourthAction implements Action {
    private final ScanTask activity;

    public CallBlockTabFourthAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object deniedPermissions) {
        // The unchecked cast assumes the permission library always passes a list of strings.
        CallBlockActivity$6.lambdaDeniedBridge(activity, (List<String>) deniedPermissions);
    }
}

package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity$6;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Permission callback that passes granted permissions to the second tab bridge.
 */
public class CallBlockTabThirdAction implements Action {
    private final ScanTask activity;

    public CallBlockTabThirdAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object grantedPermissions) {
        // The unchecked cast assumes the permission library always passes a list of strings.
        CallBlockActivity$6.lambdaGrantedBridge(activity, (List<String>) grantedPermissions);
    }
}

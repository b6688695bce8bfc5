package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity$5;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Permission callback that passes granted permissions to the first tab bridge.
 */
public class CallBlockTabFirstAction implements Action {
    private final ScanTask activity;

    public CallBlockTabFirstAction(ScanTask activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object grantedPermissions) {
        // The unchecked cast assumes the permission library always passes a list of strings.
        CallBlockActivity$5.lambdaGrantedBridge(activity, (List<String>) grantedPermissions);
    }
}

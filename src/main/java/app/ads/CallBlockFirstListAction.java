/*
 * Permission callback that forwards the permission list, with the captured activity, to
 * CallBlockActivity.onInitialGranted.
 */
package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class CallBlockFirstListAction implements Action {
    private final CallBlockActivity activity;

    public CallBlockFirstListAction(CallBlockActivity activity) {
        this.activity = activity;
    }

    /**
     * The raw Action supplies an Object, which is cast to List<String>; a non-list argument throws
     * ClassCastException.
     */
    @Override
    public void onAction(Object grantedPermissions) {
        CallBlockActivity.onInitialGranted(activity, (List<String>) grantedPermissions);
    }
}

/*
 * Permission callback that forwards the permission list, with the captured activity, to
 * CallBlockActivity.onInitialDenied.
 */
package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class CallBlockSecondListAction implements Action {
    private final CallBlockActivity activity;

    public CallBlockSecondListAction(CallBlockActivity activity) {
        this.activity = activity;
    }

    /**
     * The raw Action supplies an Object, which is cast to List<String>; a non-list argument throws
     * ClassCastException.
     */
    @Override
    public void onAction(Object deniedPermissions) {
        CallBlockActivity.onInitialDenied(activity, (List<String>) deniedPermissions);
    }
}

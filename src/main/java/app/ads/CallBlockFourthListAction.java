/*
 * Permission callback that forwards the permission list, with the captured activity, to
 * CallBlockActivity.onRetryDenied.
 */
package app.ads;

import com.bs.callblock.ui.activity.CallBlockActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class CallBlockFourthListAction implements Action {
    private final CallBlockActivity activity;

    public CallBlockFourthListAction(CallBlockActivity activity) {
        this.activity = activity;
    }

    /**
     * The raw Action supplies an Object, which is cast to List<String>; a non-list argument throws
     * ClassCastException here.
     */
    @Override
    public void onAction(Object permanentlyDeniedPermissions) {
        CallBlockActivity.onRetryDenied(activity, (List<String>) permanentlyDeniedPermissions);
    }
}

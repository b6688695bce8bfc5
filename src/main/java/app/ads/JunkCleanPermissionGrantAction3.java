/*
 * Pairs a JunkCleanActivity4 with a PermissionBean and, when the action fires, calls
 * JunkCleanActivity4.handlePermissionAction with both. The data is cast to Void, so only a null
 * payload avoids a ClassCastException.
 */
package app.ads;

import com.bs.common.bean.permission.PermissionBean;
import com.bs.junkclean.ui.activity.JunkCleanActivity4;
import com.yanzhenjie.permission.Action;

public class JunkCleanPermissionGrantAction3 implements Action {
    private final JunkCleanActivity4 activity;
    private final PermissionBean permission;

    public JunkCleanPermissionGrantAction3(JunkCleanActivity4 activity, PermissionBean permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity4.handlePermissionAction(activity, permission, (Void) data);
    }
}

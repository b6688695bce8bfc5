/*
 * Holds a JunkCleanActivity3 and a PermissionBean and forwards both to
 * JunkCleanActivity3.handlePermissionAction when the action fires. The payload is cast to Void, so
 * only null passes without a ClassCastException.
 */
package app.ads;

import com.bs.common.bean.permission.PermissionBean;
import com.bs.junkclean.ui.activity.JunkCleanActivity3;
import com.yanzhenjie.permission.Action;

public class JunkCleanPermissionGrantAction2 implements Action {
    private final JunkCleanActivity3 activity;
    private final PermissionBean permission;

    public JunkCleanPermissionGrantAction2(JunkCleanActivity3 activity, PermissionBean permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity3.handlePermissionAction(activity, permission, (Void) data);
    }
}

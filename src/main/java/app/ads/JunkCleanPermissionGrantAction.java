/*
 * Permission Action bound to a JunkCleanActivity2 and a PermissionBean. On callback it casts the
 * data to Void, so any value except null throws ClassCastException, and then forwards all three
 * values to handlePermissionAction.
 */
package app.ads;

import com.bs.common.bean.permission.PermissionBean;
import com.bs.junkclean.ui.activity.JunkCleanActivity2;
import com.yanzhenjie.permission.Action;

public class JunkCleanPermissionGrantAction implements Action {
    private final JunkCleanActivity2 activity;
    private final PermissionBean permission;

    public JunkCleanPermissionGrantAction(JunkCleanActivity2 activity, PermissionBean permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity2.handlePermissionAction(activity, permission, (Void) data);
    }
}

/*
 * Permission-library Action bound to one BatterySaverActivity$4 and one PermissionBean. When
 * fired, it forwards both, with the callback data cast to Void, to the static
 * BatterySaverActivity$4.markFrom.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity$4;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

public class BatterySaverPermissionGrantAction2 implements Action {
    private final BatterySaverActivity$4 activity;
    private final PermissionBean permission;

    public BatterySaverPermissionGrantAction2(BatterySaverActivity$4 activity, PermissionBean permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(Object data) {
        BatterySaverActivity$4.markFrom(activity, permission, (Void) data);
    }
}

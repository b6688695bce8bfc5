/*
 * Permission-library Action bound to one BatterySaverActivity$3 and one PermissionBean. When
 * fired, it forwards both, with the callback data cast to Void, to the static
 * BatterySaverActivity$3.showGuideFrom.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity$3;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

public class BatterySaverPermissionGrantAction implements Action {
    private final BatterySaverActivity$3 activity;
    private final PermissionBean permission;

    public BatterySaverPermissionGrantAction(BatterySaverActivity$3 activity, PermissionBean permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(Object data) {
        BatterySaverActivity$3.showGuideFrom(activity, permission, (Void) data);
    }
}

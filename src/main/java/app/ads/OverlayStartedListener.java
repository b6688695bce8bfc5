package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment$3;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * App lock overlay settings opened: moves the funnel step.
 */
public class OverlayStartedListener implements Action {
    private final AppLockFragment$3 task;
    private final PermissionBean permissionBean;

    public OverlayStartedListener(AppLockFragment$3 task, PermissionBean permissionBean) {
        this.task = task;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        AppLockFragment$3.callSettingsReturned(task, permissionBean, (Void) data);
    }
}

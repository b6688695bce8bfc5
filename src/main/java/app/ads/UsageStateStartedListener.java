package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment$2;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * App lock usage access settings opened: moves the funnel step and shows the guide.
 */
public class UsageStateStartedListener implements Action {
    private final AppLockFragment$2 task;
    private final PermissionBean permissionBean;

    public UsageStateStartedListener(AppLockFragment$2 task, PermissionBean permissionBean) {
        this.task = task;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        AppLockFragment$2.callSettingsReturned(task, permissionBean, (Void) data);
    }
}

package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * App lock overlay settings opened: moves the funnel step.
 */
public class OverlayStartedListener implements Action {
    private final AppLockFragment fragment;
    private final PermissionBean permissionBean;

    public OverlayStartedListener(AppLockFragment fragment, PermissionBean permissionBean) {
        this.fragment = fragment;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        // Casting null to Void always succeeds. The fragment gets the bean this listener was built
        // with.
        fragment.onOverlaySettingsReturned(permissionBean, (Void) data);
    }
}

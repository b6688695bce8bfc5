package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * App lock usage access settings opened: moves the funnel step and shows the guide.
 */
public class UsageStateStartedListener implements Action {
    /**
     * The fragment is held strongly for as long as this listener is kept.
     */
    private final AppLockFragment fragment;
    private final PermissionBean permissionBean;

    public UsageStateStartedListener(AppLockFragment fragment, PermissionBean permissionBean) {
        this.fragment = fragment;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        // Casting null to Void always succeeds. Any non-null data would throw ClassCastException.
        fragment.onUsageSettingsReturned(permissionBean, (Void) data);
    }
}

package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * Accessibility settings opened from the finish screen permission dialog: moves the funnel
 * step and shows the guide.
 */
public class AccessibilityStartedAction implements Action {
    private final JunkCleanFinishActivity activity;
    private final PermissionBean permissionBean;

    public AccessibilityStartedAction(JunkCleanFinishActivity activity, PermissionBean permissionBean) {
        this.activity = activity;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        // Void has no instances, so null is the only value this cast lets through. Any other
        // non-null data throws ClassCastException.
        activity.accessibilitySettingsVisited(permissionBean, (Void) data);
    }
}

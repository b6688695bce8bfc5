package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * Overlay settings opened from the finish screen permission dialog: moves the funnel step.
 */
public class OverlayStartedAction implements Action {
    private final JunkCleanFinishActivity activity;
    private final PermissionBean permissionBean;

    public OverlayStartedAction(JunkCleanFinishActivity activity, PermissionBean permissionBean) {
        this.activity = activity;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        // Casting null to Void always succeeds. The activity gets the same bean this action was
        // built with.
        activity.overlaySettingsVisited(permissionBean, (Void) data);
    }
}

package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$5;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * Overlay settings opened from the finish screen permission dialog: moves the funnel step.
 */
public class OverlayStartedAction implements Action {
    private final JunkCleanFinishActivity$5 task;
    private final PermissionBean permissionBean;

    public OverlayStartedAction(JunkCleanFinishActivity$5 task, PermissionBean permissionBean) {
        this.task = task;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$5.callHandleSettingsVisited(task, permissionBean, (Void) data);
    }
}

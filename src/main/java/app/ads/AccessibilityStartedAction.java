package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$4;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * Accessibility settings opened from the finish screen permission dialog: moves the funnel
 * step and shows the guide.
 */
public class AccessibilityStartedAction implements Action {
    private final JunkCleanFinishActivity$4 task;
    private final PermissionBean permissionBean;

    public AccessibilityStartedAction(JunkCleanFinishActivity$4 task, PermissionBean permissionBean) {
        this.task = task;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$4.callHandleSettingsVisited(task, permissionBean, (Void) data);
    }
}

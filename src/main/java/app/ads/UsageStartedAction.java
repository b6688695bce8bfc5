package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$3;
import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.Action;

/**
 * Usage access settings opened from the finish screen permission dialog: moves the funnel
 * step and shows the guide.
 */
public class UsageStartedAction implements Action {
    private final JunkCleanFinishActivity$3 task;
    private final PermissionBean permissionBean;

    public UsageStartedAction(JunkCleanFinishActivity$3 task, PermissionBean permissionBean) {
        this.task = task;
        this.permissionBean = permissionBean;
    }

    /**
     * Void has no instances, so data is null.
     */
    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$3.callHandleSettingsVisited(task, permissionBean, (Void) data);
    }
}

/*
 * Wraps the draw-over-other-apps permission as an item of the battery saver permission dialog.
 * isDone checks the float window permission, and setListener starts the overlay request and
 * forwards the grant or denial to the listener. start and stop set the bean's enabled flag, while
 * the sort order steps 2, 3, 4 allow one analytics event per stage. Unlike the accessibility item,
 * no guide screen opens when the request starts.
 */
package com.bs.batterysaver;

import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;

/**
 * 电池管理权限对话框中的悬浮窗权限项
 */
public class OverlayPermissionAction implements ScanTask {

    /**
     * The host screen; it supplies the Context and the logged footnote.
     */
    final BatterySaverActivity activity;

    final PermissionBean bean;

    OverlayPermissionAction(BatterySaverActivity activity, PermissionBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean isDone() {
        return SpecialPermission.hasFloatWindowPermission(activity.activity);
    }

    @Override
    public void setListener(ScanTask listener) {
        // The inner activity is passed as the context here, whereas the accessibility item passes
        // the host screen itself.
        SpecialPermission.with(activity.activity).overlay().onStarted(data -> {
            if (bean.getSortOrder() == 2) {
                bean.setSortOrder(3);
                FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u8df3\u8f6c\u5230\u7cfb\u7edf\u754c\u9762", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
            }
        }).onGranted(data -> listener.start()).onDenied(data -> listener.stop()).start();
    }

    @Override
    public void start() {
        bean.setEnabled(true);
        // Only the first answer after the system screen opened moves stage 3 to 4 and logs the
        // grant.
        if (bean.getSortOrder() == 3) {
            bean.setSortOrder(4);
            FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u5141\u8bb8", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
        }
    }

    @Override
    public void stop() {
        bean.setEnabled(false);
        // A denial also moves stage 3 to 4, so after one answer neither event is logged again.
        if (bean.getSortOrder() == 3) {
            bean.setSortOrder(4);
            FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u62d2\u7edd", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
        }
    }

}

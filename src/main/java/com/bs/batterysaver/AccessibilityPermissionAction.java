/*
 * Wraps the accessibility-service permission as one item of the battery saver permission dialog.
 * isDone checks whether the app's BaseAccessibilityService is enabled. setListener starts the
 * system request flow and routes the grant or denial to the given listener, whose start and stop
 * update the shared PermissionBean. The bean's sort order doubles as a funnel stage: it moves from
 * 2 to 3 when the system screen opens and from 3 to 4 on the answer, so each analytics event fires
 * once per pass.
 */
package com.bs.batterysaver;

import com.bs.antivirus.R;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;

/**
 * 电池管理权限对话框中的辅助权限项
 */
public class AccessibilityPermissionAction implements ScanTask {

    /**
     * The host screen: its inner activity field supplies the Context, and its
     * permissionDialogResource supplies the footnote logged with every event, which is assigned
     * before these actions are created.
     */
    final BatterySaverActivity activity;

    final PermissionBean bean;

    AccessibilityPermissionAction(BatterySaverActivity activity, PermissionBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean isDone() {
        return SpecialPermission.hasAccessibilityPermission(activity.activity, BaseAccessibilityService.class.getCanonicalName());
    }

    @Override
    public void setListener(ScanTask listener) {
        SpecialPermission.with(activity).
                accessibility(BaseAccessibilityService.class.getCanonicalName()).onStarted(data -> {
                    // Only a bean at stage 2 advances and logs; a repeated request at stage 3 or
                    // later logs nothing.
                    if (bean.getSortOrder() == 2) {
                        bean.setSortOrder(3);
                        FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u8df3\u8f6c\u5230\u7cfb\u7edf\u754c\u9762", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
                    }
                    // The guide screen opens on every request start, whatever the bean's stage.
                    PermissionGuideActivity.start(activity.activity, new PermissionGuideResourceBean(R.string.permission_guide_accessibility, R.string.app_name));
                }).onGranted(data -> listener.start()).onDenied(data -> listener.stop()).start();
    }

    @Override
    public void start() {
        bean.setEnabled(true);
        // Stage 3 becomes 4 so the granted event is logged once, while the enabled flag is set on
        // every call.
        if (bean.getSortOrder() == 3) {
            bean.setSortOrder(4);
            FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u5141\u8bb8", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
        }
    }

    @Override
    public void stop() {
        bean.setEnabled(false);
        if (bean.getSortOrder() == 3) {
            bean.setSortOrder(4);
            FirebaseEventLogger.getInstance(activity.activity).logStringEvent("F\u6f0f\u6597_" + bean.getEventName() + "_\u62d2\u7edd", "\u6765\u6e90\u754c\u9762", activity.permissionDialogResource.getFootnote());
        }
    }

}

package com.bs.junkclean.ui.activity;

import com.bs.antivirus.R;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.yanzhenjie.permission.AndPermission;

import app.ads.AccessibilityStartedAction;
import app.ads.AccessibilityGrantedAction;
import app.ads.AccessibilityDeniedAction;
import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;

/**
 * Accessibility-permission step for the permission dialog, tied to BaseAccessibilityService.
 */
public class JunkCleanFinishActivity$4 implements ScanTask {
    
    final JunkCleanFinishActivity outerActivity;
    final PermissionBean permissionBean;

    JunkCleanFinishActivity$4(JunkCleanFinishActivity outerActivity, PermissionBean permissionBean){
        this.outerActivity=outerActivity;
        this.permissionBean=permissionBean;
    }
            @Override
            public boolean isDone() {
                // Checks by canonical class name; renaming or moving BaseAccessibilityService
                // changes what is looked up.
                return AndPermission.hasAccessibilityPermission(((JunkCleanFinishActivity) outerActivity).activity, BaseAccessibilityService.class.getCanonicalName());
            }

            @Override
            public void setListener(final ScanTask listener) {
                AndPermission.with(outerActivity)
                        .accessibility(BaseAccessibilityService.class.getCanonicalName())
                        .onStarted(new AccessibilityStartedAction(this, permissionBean))
                        .onGranted(new AccessibilityGrantedAction(listener))
                        .onDenied(new AccessibilityDeniedAction(listener))
                        .start();
            }

            /**
             * The jump event is logged only on the move from sortOrder 2 to 3. The guide overlay
             * shows the accessibility label on every visit.
             */
            private void handleSettingsVisited(final PermissionBean targetBean, Void v) {
                if (targetBean.getSortOrder() == 2) {
                    targetBean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
                PermissionGuideResourceBean permissionGuideBean = new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.accessibility_label);
                PermissionGuideActivity.start(((JunkCleanFinishActivity) outerActivity).activity, permissionGuideBean);
            }

            private static void accessibilityGranted(ScanTask listener, Void v) {
                listener.onGranted();
            }

            private static void accessibilityDenied(ScanTask listener, Void v) {
                listener.stop();
            }

            @Override
            public void onGranted() {
                permissionBean.setEnabled(true);
                // The 3→4 move makes the allow event a one-time funnel step.
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_允许", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
            }

            @Override
            public void stop() {
                // The deny event is logged once, on the 3→4 move; later results only update the
                // enabled state.
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_拒绝", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
                permissionBean.setEnabled(false);
            }

            // Entry points used by the permission request actions.
            public static void callHandleSettingsVisited(JunkCleanFinishActivity$4 task, PermissionBean targetBean, Void v) {
                task.handleSettingsVisited(targetBean, v);
            }

            public static void callAccessibilityGranted(ScanTask listener, Void v) {
                accessibilityGranted(listener, v);
            }

            public static void callAccessibilityDenied(ScanTask listener, Void v) {
                accessibilityDenied(listener, v);
            }
        }

package com.bs.junkclean.ui.activity;

import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.AndPermission;

import app.ads.OverlayStartedAction;
import app.ads.OverlayGrantedAction;
import app.ads.OverlayDeniedAction;
import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;

/**
 * Overlay (float window) permission step for the permission dialog.
 */
public class JunkCleanFinishActivity$5 implements ScanTask {
    
    final JunkCleanFinishActivity outerActivity;
    final PermissionBean permissionBean;

    JunkCleanFinishActivity$5(JunkCleanFinishActivity outerActivity, PermissionBean permissionBean){
        this.outerActivity=outerActivity;
        this.permissionBean=permissionBean;
    }
            @Override
            public boolean isDone() {
                return AndPermission.hasFloatWindowPermission(((JunkCleanFinishActivity) outerActivity).activity);
            }

            @Override
            public void setListener(final ScanTask listener) {
                // Unlike the other tasks, this passes the inner activity field rather than the
                // outer activity itself.
                AndPermission.with(((JunkCleanFinishActivity) outerActivity).activity)
                        .overlay()
                        .onStarted(new OverlayStartedAction(this, permissionBean))
                        .onGranted(new OverlayGrantedAction(listener))
                        .onDenied(new OverlayDeniedAction(listener))
                        .start();
            }

            /**
             * Records only the funnel move from 2 to 3; no guide overlay is shown for this
             * permission.
             */
            private void handleSettingsVisited(final PermissionBean targetBean, Void v) {
                if (targetBean.getSortOrder() == 2) {
                    targetBean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
            }

            private static void overlayGranted(ScanTask listener, Void v) {
                listener.onGranted();
            }

            private static void overlayDenied(ScanTask listener, Void v) {
                listener.stop();
            }

            @Override
            public void onGranted() {
                permissionBean.setEnabled(true);
                // The allow event is logged only on the first result after the settings visit, the
                // 3→4 move.
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_允许", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
            }

            @Override
            public void stop() {
                permissionBean.setEnabled(false);
                // The deny event shares the 3→4 move with allow, so only one of the two is ever
                // logged for each settings visit.
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_拒绝", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
            }

            // Entry points used by the permission request actions.
            public static void callHandleSettingsVisited(JunkCleanFinishActivity$5 task, PermissionBean targetBean, Void v) {
                task.handleSettingsVisited(targetBean, v);
            }

            public static void callOverlayGranted(ScanTask listener, Void v) {
                overlayGranted(listener, v);
            }

            public static void callOverlayDenied(ScanTask listener, Void v) {
                overlayDenied(listener, v);
            }
        }

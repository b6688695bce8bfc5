package com.bs.junkclean.ui.activity;

import android.Manifest;
import android.os.Build;

import com.bs.antivirus.R;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.yanzhenjie.permission.AndPermission;

import app.ads.UsageStartedAction;
import app.ads.UsageGrantedAction;
import app.ads.UsageDeniedAction;
import app.ads.RuntimeGrantedAction;
import app.ads.RuntimeDeniedAction;
import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;
import app.ads.SdCardFileObserver;

import java.util.List;

/**
 * Scan-permission step for the permission dialog: usage access on O and later, storage runtime
 * permission below O.
 */
public class JunkCleanFinishActivity$3 implements ScanTask {
    
    final JunkCleanFinishActivity outerActivity;
    final PermissionBean permissionBean;

    JunkCleanFinishActivity$3(JunkCleanFinishActivity outerActivity, PermissionBean permissionBean){
        this.outerActivity=outerActivity;
        this.permissionBean=permissionBean;
    }
            @Override
            public boolean isDone() {
                // On O and later, done means usage access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return AndPermission.hasUsageAccessPermission(((JunkCleanFinishActivity) outerActivity).activity);
                }
                // Below O this is always true, so the storage step counts as done without checking
                // the permission.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

            @Override
            public void setListener(final ScanTask listener) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AndPermission.with(outerActivity)
                            .usageState()
                            .onStarted(new UsageStartedAction(this, permissionBean))
                            .onGranted(new UsageGrantedAction(listener))
                            .onDenied(new UsageDeniedAction(listener))
                            .start();
                } else {
                    // sortOrder moves 2→3→4. The move to 3 happens here because below O there is
                    // no onStarted hook to do it.
                    if (permissionBean.getSortOrder() == 2) {
                        permissionBean.setSortOrder(3);
                    }
                    AndPermission.with(outerActivity)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new RuntimeGrantedAction(listener))
                            .onDenied(new RuntimeDeniedAction(listener))
                            .start();
                }
            }

            /**
             * Called when the usage settings screen opens. The guide overlay is shown every time,
             * but the "jump" event is logged only once, on the move from 2 to 3.
             */
            private void handleSettingsVisited(final PermissionBean targetBean, Void v) {
                if (targetBean.getSortOrder() == 2) {
                    targetBean.setSortOrder(3);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
                PermissionGuideResourceBean permissionGuideBean = new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name);
                PermissionGuideActivity.start(((JunkCleanFinishActivity) outerActivity).activity, permissionGuideBean);
            }

            private static void usageGranted(ScanTask listener, Void v) {
                listener.onGranted();
            }

            private static void usageDenied(ScanTask listener, Void v) {
                listener.stop();
            }

            private static void runtimeGranted(ScanTask listener, List list) {
                // The SD card observer starts only after the storage permission is granted.
                SdCardFileObserver.getInstance().startWatching();
                listener.onGranted();
            }

            private static void runtimeDenied(ScanTask listener, List list) {
                listener.stop();
            }

            @Override
            public void onGranted() {
                // The allow event is logged only on the move from 3 to 4, so repeat results are
                // not counted twice.
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_允许", "来源界面", outerActivity.permissionDialogBean.getFootnote());

                }
                // The enabled state is set after logging in this class; the other tasks set it
                // before.
                permissionBean.setEnabled(true);
            }

            @Override
            public void stop() {
                if (permissionBean.getSortOrder() == 3) {
                    permissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(((JunkCleanFinishActivity) outerActivity).activity).logStringEvent("F漏斗_" + permissionBean.getEventName() + "_拒绝", "来源界面", outerActivity.permissionDialogBean.getFootnote());
                }
                permissionBean.setEnabled(false);
            }

            // Entry points used by the permission request actions.
            public static void callHandleSettingsVisited(JunkCleanFinishActivity$3 task, PermissionBean targetBean, Void v) {
                task.handleSettingsVisited(targetBean, v);
            }

            public static void callRuntimeGranted(ScanTask listener, List list) {
                runtimeGranted(listener, list);
            }

            public static void callRuntimeDenied(ScanTask listener, List list) {
                runtimeDenied(listener, list);
            }

            public static void callUsageGranted(ScanTask listener, Void v) {
                usageGranted(listener, v);
            }

            public static void callUsageDenied(ScanTask listener, Void v) {
                usageDenied(listener, v);
            }
        }

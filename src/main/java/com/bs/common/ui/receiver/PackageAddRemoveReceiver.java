/*
 * Reacts to package install and removal broadcasts. When a package is added or removed, it reloads
 * the AppsManager app list and asks NotificationHelper to show notification type 2 for an install
 * or type 0 for a removal. The display time and count are saved in prefs only when the helper
 * reports that the notification was shown. onReceive calls both handlers, and each one checks the
 * action itself, so at most one of them acts per broadcast. Broadcasts for an app being replaced,
 * as in an upgrade, are skipped.
 */
package com.bs.common.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bs.common.base.receiver.BaseReceiver;
import com.bs.common.utils.AppsManager;

import app.ads.NotificationHelper;
import app.ads.PrefsHelper;

public class PackageAddRemoveReceiver extends BaseReceiver {
    private Context mContext;

    public PackageAddRemoveReceiver() {
        // Dependencies are injected through the base receiver's component when the receiver is
        // constructed.
        buildComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // 应用替换（升级）时不处理
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // The context is stored in a field because handlePackageAdded checks it rather than taking
        // it as a parameter.
        mContext = context;
        String action = intent.getAction();
        handlePackageAdded(intent, action);
        handlePackageRemoved(intent, action);
    }

    private void handlePackageRemoved(Intent intent, String action) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // A removal with no package data URI is ignored, and the app list is left unchanged.
            if (TextUtils.isEmpty(intent.getDataString())) {
                return;
            }
            //程序被卸载后，重新初始化应用列表
            AppsManager.getInstance().loadApps();
            // showNotification returns whether anything was shown. The removal time and count are
            // recorded only then.
            if (NotificationHelper.getInstance().showNotification(0, null)) {
                PrefsHelper.recordTimeAndCount("noti_app_remove_show_time", "noti_app_remove_show_count");
            }

        }
    }

    private void handlePackageAdded(Intent intent, String action) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 程序替换时的添加广播不处理
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String dataString = intent.getDataString();
            if (TextUtils.isEmpty(dataString)) {
                return;
            }
            // Strips the scheme from the data URI, for example "package:foo.bar" becomes
            // "foo.bar". An install is ignored if the name that remains is empty.
            String name = dataString.replace("package:", "");
            if (mContext == null || TextUtils.isEmpty(name)) {
                return;
            }
            //程序被安装后，重新初始化应用列表
            AppsManager.getInstance().loadApps();
            // As with removal, install statistics are saved only when type 2 was actually shown.
            if (NotificationHelper.getInstance().showNotification(2, null)) {
                PrefsHelper.recordTimeAndCount("noti_app_install_show_time", "noti_app_install_show_count");
            }
        }
    }
}

/*
 * Locates the Settings app's clear-cache button in the current accessibility tree so a cache clean
 * can be driven automatically. getRootNode first matches nodes against the localized button label
 * read from the Settings package's own resources. If that fails, it falls back to a view-id lookup
 * whose position among matches depends on whether SettingsOperator reports an HTC device.
 * hasCleanPermissions gates the feature on the accessibility and overlay permissions, and also on
 * usage access from API 26.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bs.common.app.MyApplication;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.yanzhenjie.permission.SpecialPermission;

import java.util.List;

public class ClearCacheButtonFinder extends SettingsNodeFinder {

    private Context mContext;

    public ClearCacheButtonFinder(Context context) {
        mContext = context;
    }

    @Override
    public AccessibilityNodeInfo getRootNode() {
        AccessibilityNodeInfo nodeInfo = findClearCacheButton();
        if (nodeInfo == null) {
            // Fallback among nodes sharing this view id: take the second match (index 1), or the
            // third on HTC; findNodeById gives null when fewer matches exist.
            nodeInfo = findNodeById("com.android.settings:id/button", SettingsOperator.isHtcDevice() ? 2 : 1);
            if (nodeInfo != null) {
                return nodeInfo;
            }
            return null;
        }
        return nodeInfo;
    }

    private AccessibilityNodeInfo findClearCacheButton() {
        try {
            final Resources localResources = getSettingsResources();
            if (localResources == null) {
                return null;
            }
            // getIdentifier returns 0 when the Settings package defines no such string, so the
            // text lookup is abandoned.
            final int id = localResources.getIdentifier("clear_cache_btn_text", "string", "com.android.settings");
            if (id == 0) {
                return null;
            }
            final String clearCacheBtnText = localResources.getString(id);
            List<AccessibilityNodeInfo> nodeInfos = AccessibilityServiceManager.getInstance().findNodesByText(clearCacheBtnText);
            if (nodeInfos == null || nodeInfos.isEmpty()) {
                return null;
            }
            // The comparison keeps only a node whose whole text equals the label, ignoring case; a
            // node reading the label plus extra words is skipped.
            if (!TextUtils.isEmpty(clearCacheBtnText)) {
                for (AccessibilityNodeInfo nodeInfo : nodeInfos) {
                    final CharSequence nodeInfoText = nodeInfo.getText();
                    if (!TextUtils.isEmpty(nodeInfoText) && nodeInfoText.toString().equalsIgnoreCase(clearCacheBtnText)) {
                        return nodeInfo;
                    }
                }
            } else {
                // With an empty label the first search hit is taken as is.
                if (nodeInfos.size() > 0) {
                    return nodeInfos.get(0);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected static AccessibilityNodeInfo findNodeById(final String resourceName, final int index) {
        // Lookup by view resource id needs API 18 (JELLY_BEAN_MR2); older versions and an empty
        // name both give null.
        if (Build.VERSION.SDK_INT >= 18 && !TextUtils.isEmpty(resourceName)) {
            List<AccessibilityNodeInfo> allNoteInfoList = AccessibilityServiceManager.getInstance().findNodesByViewId(resourceName);
            // The list needs index + 1 entries; for example, index 2 requires at least three
            // matches.
            return allNoteInfoList == null || allNoteInfoList.size() < index + 1 ? null : allNoteInfoList.get(index);
        } else {
            return null;
        }
    }

    public static boolean hasCleanPermissions() {
        if (SpecialPermission.hasAccessibilityPermission(MyApplication.getInstance(), BaseAccessibilityService.class.getCanonicalName())
                && SpecialPermission.hasFloatWindowPermission(MyApplication.getInstance())) {
            // From API 26 usage access is needed as well, the same permission scanCacheAndroidO
            // checks before querying storage stats.
            if (Build.VERSION.SDK_INT >= 26) {
                return SpecialPermission.hasUsageAccessPermission(MyApplication.getInstance());
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}

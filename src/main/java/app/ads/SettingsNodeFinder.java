package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bs.common.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up on-screen nodes by the text of a string resource read from the system settings package,
 * so matching follows the device's own label language.
 */
public class SettingsNodeFinder implements WindowNodeSource {

    /**
     * 根据资源名称查找对应的节点
     */
    public AccessibilityNodeInfo findNodeByResName(String sourceName) {
        // Returns the first node whose text equals the resolved label ignoring case, or null when
        // the resources, the resource name or any matching node are absent.
        try {
            Resources resources = getSettingsResources();
            if (resources == null) {
                return null;
            }
            // The identifier is looked up in the settings package's resources, not this app's, so
            // sourceName must be a resource name defined there.
            int sourceId = resources.getIdentifier(sourceName, "string", getPackageName());
            if (sourceId == 0) {
                return null;
            }
            String sourceValue = resources.getString(sourceId);
            List<AccessibilityNodeInfo> nodes = AccessibilityServiceManager.getInstance().findNodesByText(sourceValue);
            if (nodes == null || nodes.isEmpty()) {
                return null;
            }
            // findNodesByText can return partial matches, so only an exact case-insensitive text
            // match is accepted here.
            if (!TextUtils.isEmpty(sourceValue)) {
                for (AccessibilityNodeInfo node : nodes) {
                    CharSequence text = node.getText();
                    if (!TextUtils.isEmpty(text) && text.toString().equalsIgnoreCase(sourceValue)) {
                        return node;
                    }
                }
            } else {
                // With an empty label no text filter is possible, so the first node found is
                // taken.
                if (nodes.size() > 0) {
                    return nodes.get(0);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Like findNodeByResName, but collects every exact match whose parent's first child also
     * carries the same text. Returns null when resources or the identifier are missing and an
     * empty list when nothing matches. Any exception is logged and still yields the list gathered
     * so far.
     */
    public List<AccessibilityNodeInfo> findNodesByResName(String sourceName) {
        List<AccessibilityNodeInfo> needNodes = new ArrayList<>();
        try {
            Resources resources = getSettingsResources();
            if (resources == null) {
                return null;
            }
            int sourceId = resources.getIdentifier(sourceName, "string", getPackageName());
            if (sourceId == 0) {
                return null;
            }
            String sourceValue = resources.getString(sourceId);
            List<AccessibilityNodeInfo> nodes = AccessibilityServiceManager.getInstance().findNodesByText(sourceValue);
            if (nodes == null && nodes.isEmpty()) {
                return null;
            }
            if (!TextUtils.isEmpty(sourceValue)) {
                for (AccessibilityNodeInfo node : nodes) {
                    CharSequence text = node.getText();
                    AccessibilityNodeInfo parentNode = node.getParent();
                    // Assumes the matched node has a parent with at least one child whose text is
                    // set. Otherwise an exception ends the loop early.
                    AccessibilityNodeInfo mainTitleNode = parentNode.getChild(0);
                    if (!TextUtils.isEmpty(text) && text.toString().equalsIgnoreCase(sourceValue)
                            && mainTitleNode.getText().toString().equalsIgnoreCase(sourceValue)) {
                        needNodes.add(node);
                    }
                }
            } else {
                if (nodes.size() > 0) {
                    return nodes;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return needNodes;
    }

    @Override
    public AccessibilityNodeInfo getRootNode() {
        return null;
    }

    @Override
    public List<AccessibilityNodeInfo> findNodesByText(String text) {
        return null;
    }

    /**
     * Opens a context on the settings package so its string resources can be read. Throws
     * NameNotFoundException if that package is not installed.
     */
    public Resources getSettingsResources() throws PackageManager.NameNotFoundException {
        final Context context = MyApplication.getInstance()
                .createPackageContext(this.getPackageName(), Context.CONTEXT_INCLUDE_CODE |
                        Context.CONTEXT_IGNORE_SECURITY);
        return context.getResources();
    }

    /**
     * 获取包名
     */
    private String getPackageName() {
        // Picks the package holding the labels by a manufacturer-name match. Every other device
        // uses the stock settings package.
        return (Build.MANUFACTURER.toLowerCase().contains("xiaomi")
                ? "com.miui.securitycenter"
                : "com.android.settings");
    }

}

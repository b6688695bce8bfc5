package app.ads;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the running accessibility service and its latest event, used to query and
 * act on the active window.
 */
@TargetApi(16)
public class AccessibilityServiceManager {

    private static AccessibilityServiceManager instance = new AccessibilityServiceManager();
    private AccessibilityService accessibilityService;
    private AccessibilityEvent lastEvent;
    public static final String TAG = "ve";
    private AccessibilityServiceManager() {
    }

    public static AccessibilityServiceManager getInstance() {
        return instance;
    }

    /**
     * 记录服务实例和最新的事件
     */
    public void updateContext(AccessibilityService service, AccessibilityEvent event) {

        // The first non-null service is kept and later ones are ignored.
        if (service != null && accessibilityService == null) {
            this.accessibilityService = service;
        }
        if (event != null) {
            this.lastEvent = event;
        }
    }

    /**
     * 获取根节点
     *
     * @return node root node
     */
    public AccessibilityNodeInfo getRootNode() {
        AccessibilityNodeInfo nodeInfo = null;
        // Null until updateContext has supplied a service, or when there is no active window.
        if (accessibilityService != null) {
            nodeInfo = accessibilityService.getRootInActiveWindow();
            if (nodeInfo != null) {
                Log.d(TAG, "getRootNodeInfo: " + nodeInfo.getText());
            }
        }
        return nodeInfo;
    }

    /**
     * 在根窗口中查找指定文本的节点
     *
     * @param text 需要查找的文本
     * @return List<AccessibilityNodeInfo> 符合条件的节点集合
     */
    public List<AccessibilityNodeInfo> findNodesByText(String text) {
        AccessibilityNodeInfo nodeRoot = getRootNode();
        if (nodeRoot != null) {
            // The platform search matches text by substring, so callers must filter the results
            // for exact labels.
            return nodeRoot.findAccessibilityNodeInfosByText(text);
        }
        return null;
    }

    /**
     * 在根窗口中查找指定id的节点
     *
     * @param viewId 应用中某个view的id
     * @return node 符合条件的节点集合
     */
    public List<AccessibilityNodeInfo> findNodesByViewId(String viewId) {
        AccessibilityNodeInfo nodeRoot = getRootNode();
        // View-id search needs API 18. On older versions this returns null, so clicks by id do
        // nothing.
        if (nodeRoot != null && Build.VERSION.SDK_INT >= 18) {
            return nodeRoot.findAccessibilityNodeInfosByViewId(viewId);
        }
        return null;
    }

    /**
     * 根据节点id，模拟点击事件
     *
     * @param viewId 节点id
     * @return Boolean 是否点击成功
     */
    public boolean clickByViewId(String viewId) {
        List<AccessibilityNodeInfo> nodeInfos = findNodesByViewId(viewId);

        return performClickOnNodes(nodeInfos);
    }

    /**
     * 模拟点击某个节点
     *
     * @param nodeInfos 待点击的节点集合
     */
    private boolean performClickOnNodes(List<AccessibilityNodeInfo> nodeInfos) {
        // Only the first enabled and clickable node is clicked. Returns false for a null or empty
        // list or when no node qualifies.
        boolean performAction = false;
        if (nodeInfos != null && !nodeInfos.isEmpty()) {
            for (int i = 0; i < nodeInfos.size(); i++) {
                AccessibilityNodeInfo node = nodeInfos.get(i);
                Log.d(TAG, "performClick: " + node.getClassName());
                if (node.isEnabled() && node.isClickable()) {
                    performAction = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    break;
                }
            }

        }
        return performAction;
    }

    /**
     * 模拟按下back键
     *
     * @return Boolean 是否执行成功
     */
    public boolean pressBack() {
        return performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    /**
     * 执行系统事件
     *
     * @param flag 事件code
     * @return Boolean 是否执行成功
     */
    private boolean performGlobalAction(int flag) {
        // Global actions are refused until at least one event has been recorded.
        if (lastEvent == null) {
            return false;
        } else {
            return accessibilityService.performGlobalAction(flag);
        }
    }

    /**
     * 获取强制停止的按钮id
     *
     * @return List<String> 备选id列表
     */
    public List<String> getForceStopViewIds() {
        // Candidate force-stop button ids. The button's side depends on manufacturer and on API
        // 23, and is reversed on vivo devices.
        ArrayList<String> viewIds = new ArrayList<>();
        viewIds.add("com.android.settings:id/force_stop_button");
        viewIds.add("miui:id/v5_icon_menu_bar_primary_item");
        boolean isVivo = Build.MANUFACTURER.toLowerCase().contains("vivo");
        viewIds.add(isVivo ?
                (Build.VERSION.SDK_INT >= 23 ? "com.android.settings:id/left_button" : "com.android.settings:id/right_button")
                : (Build.VERSION.SDK_INT >= 23 ? "com.android.settings:id/right_button" : "com.android.settings:id/left_button"));
        return viewIds;
    }

    /**
     * 获取确认停止的按钮id
     *
     * @return List<String> 备选id列表
     */
    public List<String> getDialogConfirmViewIds() {
        // Candidate ids for the confirm button of the stop dialog across device variants.
        ArrayList<String> viewIds = new ArrayList<>();
        viewIds.add("com.android.settings:id/button2_negative");
        viewIds.add("android:id/button1");
        viewIds.add("dlg_ok");
        viewIds.add("com.htc:id/button1");
        viewIds.add("ok");
        viewIds.add("force_stop");
        return viewIds;
    }
}

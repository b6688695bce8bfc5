/*
 * Finds force-stop controls in the window that AccessibilityServiceManager currently exposes.
 * findNodesByText does not use its text argument. It looks up four fixed resource names through
 * findNodeByResName and keeps every match. Only when none of them match does it fall back to the
 * force-stop view ids that were read from the manager when this object was built.
 */
package app.ads;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

public class ForceStopPage extends SettingsNodeFinder {
    private List<String> stopLabels;
    private List<String> skipLabels;
    Context mContext;

    public ForceStopPage(Context context) {
        stopLabels = AccessibilityServiceManager.getInstance().getForceStopViewIds();
        skipLabels = AccessibilityServiceManager.getInstance().getDialogConfirmViewIds();
        mContext = context;
    }


    @Override
    public List<AccessibilityNodeInfo> findNodesByText(String text) {
        AccessibilityNodeInfo rootNode = AccessibilityServiceManager.getInstance().getRootNode();
        List<AccessibilityNodeInfo> availableTargetInfos = new ArrayList<>();

        // Without a root node the method returns an empty list, never null, so callers can iterate
        // the result without a check.
        if (rootNode == null) {
            return availableTargetInfos;
        }

        // All four names are tried even after a hit, so the result can hold several nodes, added
        // in this order.
        AccessibilityNodeInfo stopInfo = findNodeByResName("force_stop");
        if (stopInfo != null) {
            availableTargetInfos.add(stopInfo);
        }

        AccessibilityNodeInfo commonStopInfo = findNodeByResName("common_force_stop");
        if (commonStopInfo != null) {
            availableTargetInfos.add(commonStopInfo);
        }

        AccessibilityNodeInfo finishAppInfo = findNodeByResName("finish_application");
        if (finishAppInfo != null) {
            availableTargetInfos.add(finishAppInfo);
        }

        AccessibilityNodeInfo menuStopInfo = findNodeByResName("menu_item_force_stop");
        if (menuStopInfo != null) {
            availableTargetInfos.add(menuStopInfo);
        }


        // The view-id fallback runs only when none of the four names matched. Matches for each id
        // are appended in list order, and null or empty lookups are skipped.
        if (availableTargetInfos.isEmpty()) {
            for (int i = 0; i < stopLabels.size(); i++) {
                List<AccessibilityNodeInfo> infoList = AccessibilityServiceManager.getInstance().findNodesByViewId(stopLabels.get(i));
                if (infoList != null && infoList.size() > 0) {
                    availableTargetInfos.addAll(infoList);
                }
            }
        }


        return availableTargetInfos;
    }


}

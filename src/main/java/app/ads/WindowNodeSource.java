/*
 * Supplies accessibility nodes: the window's root node, and the nodes that match a text keyword.
 */
package app.ads;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public interface WindowNodeSource {
    AccessibilityNodeInfo getRootNode();

    List<AccessibilityNodeInfo> findNodesByText(String keyword);
}

package app.ads;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Finder that forwards root and text lookups to the wrapped source while keeping the resource-name
 * lookups it inherits.
 */
public class NodeFinderDelegate extends SettingsNodeFinder {
    private WindowNodeSource delegate;


    @Override
    public List<AccessibilityNodeInfo> findNodesByText(String text) {
        return delegate.findNodesByText(text);
    }

    @Override
    public AccessibilityNodeInfo getRootNode() {
        return delegate.getRootNode();
    }

    public NodeFinderDelegate(WindowNodeSource delegate) {
        this.delegate = delegate;
    }


    public WindowNodeSource getDelegate() {
        return delegate;
    }
}

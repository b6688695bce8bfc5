package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$4;
import com.yanzhenjie.permission.Action;

/**
 * Accessibility service not enabled: stops the dialog listener.
 */
public class AccessibilityDeniedAction implements Action {
    private final ScanTask listener;

    public AccessibilityDeniedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$4.callAccessibilityDenied(listener, (Void) data);
    }
}

package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$4;
import com.yanzhenjie.permission.Action;

/**
 * Accessibility service enabled: tells the dialog listener.
 */
public class AccessibilityGrantedAction implements Action {
    private final ScanTask listener;

    public AccessibilityGrantedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$4.callAccessibilityGranted(listener, (Void) data);
    }
}

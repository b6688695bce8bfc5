package app.ads;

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
        // The listener is started only after the service is reported on, since it has no events
        // before that.
        listener.start();
    }
}

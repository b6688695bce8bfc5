package app.ads;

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
        // With the service off there are no events for the listener, so it stops watching.
        listener.stop();
    }
}

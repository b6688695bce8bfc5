package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Overlay permission denied: stops the dialog listener.
 */
public class OverlayDeniedAction implements Action {
    private final ScanTask listener;

    public OverlayDeniedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        // data is ignored. Any denial stops the task.
        listener.stop();
    }
}

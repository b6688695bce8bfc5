package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Overlay permission granted: tells the dialog listener.
 */
public class OverlayGrantedAction implements Action {
    private final ScanTask listener;

    public OverlayGrantedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        // data is ignored. Any grant only starts the task.
        listener.start();
    }
}

package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * App lock overlay permission denied: tells the callback task.
 */
public class OverlayDeniedListener implements Action {
    private final ScanTask callback;

    public OverlayDeniedListener(ScanTask callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(Object data) {
        // data is ignored. Any denial only stops the callback task.
        callback.stop();
    }
}

package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * App lock usage access denied: tells the callback task.
 */
public class UsageDeniedListener implements Action {
    private final ScanTask callback;

    public UsageDeniedListener(ScanTask callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(Object data) {
        // The denial data is ignored; only the stop call reaches the task.
        callback.stop();
    }
}

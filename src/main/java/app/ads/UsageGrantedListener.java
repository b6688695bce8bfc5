package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * App lock usage access granted: tells the callback task.
 */
public class UsageGrantedListener implements Action {
    private final ScanTask callback;

    public UsageGrantedListener(ScanTask callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(Object data) {
        // The grant data is ignored; start runs on every grant callback.
        callback.start();
    }
}

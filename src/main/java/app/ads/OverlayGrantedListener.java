package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * App lock overlay permission granted: tells the callback task.
 */
public class OverlayGrantedListener implements Action {
    private final ScanTask callback;

    public OverlayGrantedListener(ScanTask callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(Object data) {
        // data is ignored. Any grant only starts the callback task.
        callback.start();
    }
}

package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Usage access granted: tells the dialog listener.
 */
public class UsageGrantedAction implements Action {
    private final ScanTask listener;

    public UsageGrantedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        // The grant data is ignored; start runs on every grant callback.
        listener.start();
    }
}

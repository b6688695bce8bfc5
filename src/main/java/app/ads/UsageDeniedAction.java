package app.ads;

import com.yanzhenjie.permission.Action;

/**
 * Usage access denied: stops the dialog listener.
 */
public class UsageDeniedAction implements Action {
    private final ScanTask listener;

    public UsageDeniedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        // The denial data is ignored; stop is the only thing the listener sees.
        listener.stop();
    }
}

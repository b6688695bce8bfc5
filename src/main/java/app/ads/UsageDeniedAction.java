package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$3;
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
        JunkCleanFinishActivity$3.callUsageDenied(listener, (Void) data);
    }
}

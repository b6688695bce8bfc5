/*
 * Holds a ScanTask and calls JunkCleanActivity2.handleStateDenied with it. The payload is cast to
 * Void, so any value except null throws.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity2;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateDeniedAction implements Action {
    private final ScanTask state;

    public JunkCleanStateDeniedAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity2.handleStateDenied(state, (Void) data);
    }
}

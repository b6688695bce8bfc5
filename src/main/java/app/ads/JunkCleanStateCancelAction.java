/*
 * Holds a ScanTask rather than an activity and calls JunkCleanActivity3.handleStateCancel with it.
 * The payload is cast to Void, so only null passes.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity3;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateCancelAction implements Action {
    private final ScanTask state;

    public JunkCleanStateCancelAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity3.handleStateCancel(state, (Void) data);
    }
}

/*
 * Holds a ScanTask and calls JunkCleanActivity3.handleStateDenied with it. The payload is cast to
 * Void, so any value except null throws.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity3;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateDeniedAction2 implements Action {
    private final ScanTask state;

    public JunkCleanStateDeniedAction2(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity3.handleStateDenied(state, (Void) data);
    }
}

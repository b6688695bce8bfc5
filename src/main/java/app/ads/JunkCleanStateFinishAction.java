/*
 * Holds a ScanTask and calls JunkCleanActivity4.handleStateFinish with it. The payload is cast to
 * Void, so any value except null throws.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity4;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateFinishAction implements Action {
    private final ScanTask state;

    public JunkCleanStateFinishAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity4.handleStateFinish(state, (Void) data);
    }
}

/*
 * Holds a ScanTask and passes it to JunkCleanActivity4.handleStateComplete when the action fires.
 * The data is cast to Void, so only null passes.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity4;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateCompleteAction implements Action {
    private final ScanTask state;

    public JunkCleanStateCompleteAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity4.handleStateComplete(state, (Void) data);
    }
}

/*
 * Holds a ScanTask and passes it to JunkCleanActivity2.handleStateGranted when the action fires.
 * The data is cast to Void, so only null passes.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity2;
import com.yanzhenjie.permission.Action;

public class JunkCleanStateGrantedAction implements Action {
    private final ScanTask state;

    public JunkCleanStateGrantedAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity2.handleStateGranted(state, (Void) data);
    }
}

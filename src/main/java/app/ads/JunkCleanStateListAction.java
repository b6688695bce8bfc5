/*
 * Holds a ScanTask and calls JunkCleanActivity2.handleListGranted with it and the payload cast to
 * a raw List. A payload that is not a List throws ClassCastException.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity2;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class JunkCleanStateListAction implements Action {
    private final ScanTask state;

    public JunkCleanStateListAction(ScanTask state) {
        this.state = state;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanActivity2.handleListGranted(state, (List) data);
    }
}

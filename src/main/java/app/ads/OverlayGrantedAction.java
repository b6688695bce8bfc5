package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$5;
import com.yanzhenjie.permission.Action;

/**
 * Overlay permission granted: tells the dialog listener.
 */
public class OverlayGrantedAction implements Action {
    private final ScanTask listener;

    public OverlayGrantedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$5.callOverlayGranted(listener, (Void) data);
    }
}

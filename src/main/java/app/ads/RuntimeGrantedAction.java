package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$3;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Storage permission granted: starts the SD card observer and tells the dialog
 * listener.
 */
public class RuntimeGrantedAction implements Action {
    private final ScanTask listener;

    public RuntimeGrantedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$3.callRuntimeGranted(listener, (List) data);
    }
}

package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity$3;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Storage permission denied: stops the dialog listener.
 */
public class RuntimeDeniedAction implements Action {
    private final ScanTask listener;

    public RuntimeDeniedAction(ScanTask listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(Object data) {
        JunkCleanFinishActivity$3.callRuntimeDenied(listener, (List) data);
    }
}

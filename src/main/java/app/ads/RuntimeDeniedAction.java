package app.ads;

import com.yanzhenjie.permission.Action;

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
        // data is ignored. Any denial stops the task.
        listener.stop();
    }
}

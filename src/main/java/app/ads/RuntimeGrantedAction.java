package app.ads;

import com.yanzhenjie.permission.Action;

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
        // The SD card observer starts only after the storage permission is granted.
        SdCardFileObserver.getInstance().startWatching();
        // The observer is already watching when the task starts.
        listener.start();
    }
}

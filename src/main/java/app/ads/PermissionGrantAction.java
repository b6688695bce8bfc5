/*
 * Permission-library Action that casts its argument to a List and forwards it with the captured
 * activity and boolean to FileHomeActivity.notifyPermissionGranted.
 */
package app.ads;

import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionGrantAction implements Action {
    private final FileHomeActivity activity;
    /**
     * Holds the constructor's isskip argument unchanged; it is only read when onAction forwards
     * it.
     */
    private final boolean flag;

    public PermissionGrantAction(FileHomeActivity activity, boolean isskip) {
        this.activity = activity;
        this.flag = isskip;
    }

    @Override
    public void onAction(Object val) {
        FileHomeActivity.notifyPermissionGranted(this.activity, this.flag, (List) val);
    }
}

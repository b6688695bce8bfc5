/*
 * Permission-library Action that casts its argument to a List and passes it, with the captured
 * FileHomeActivity, to the static notifyPermissionDenied.
 */
package app.ads;

import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionDenyAction implements Action {
    private final FileHomeActivity activity;

    public PermissionDenyAction(FileHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object val) {
        FileHomeActivity.notifyPermissionDenied(this.activity, (List) val);
    }
}

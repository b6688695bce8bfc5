/*
 * Permission Action that casts its argument to a raw List and passes it to
 * JunkCleanActivity.handleStorageAllowed. An argument that is not a List throws
 * ClassCastException.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class JunkCleanPermissionListAction implements Action {
    private final JunkCleanActivity activity;

    public JunkCleanPermissionListAction(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object list) {
        JunkCleanActivity.handleStorageAllowed(activity, (List) list);
    }
}

/*
 * AndPermission action for the granted case; it forwards the activity, the boolean chosen at
 * construction and the permissions list, cast from Object, to
 * WhatsCleanActivity.dispatchPermissionGranted.
 */
package app.ads;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionGrantedAction implements Action {
    private final WhatsCleanActivity activity;
    private final boolean flag;

    public PermissionGrantedAction(WhatsCleanActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onAction(Object permissions) {
        WhatsCleanActivity.dispatchPermissionGranted(activity, flag, (List) permissions);
    }
}

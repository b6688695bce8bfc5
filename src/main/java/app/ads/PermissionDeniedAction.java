/*
 * AndPermission action for the denied case: the untyped permissions argument is cast to a List and
 * passed with the activity to WhatsCleanActivity.dispatchPermissionDenied.
 */
package app.ads;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionDeniedAction implements Action {
    private final WhatsCleanActivity activity;

    public PermissionDeniedAction(WhatsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object permissions) {
        WhatsCleanActivity.dispatchPermissionDenied(activity, (List) permissions);
    }
}

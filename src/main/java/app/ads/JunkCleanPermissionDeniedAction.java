/*
 * Permission Action that casts the delivered object to a raw List and hands it to
 * JunkCleanActivity.handleAlwaysDenied. An argument that is not a List throws ClassCastException.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class JunkCleanPermissionDeniedAction implements Action {
    private final JunkCleanActivity activity;

    public JunkCleanPermissionDeniedAction(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object list) {
        JunkCleanActivity.handleAlwaysDenied(activity, (List) list);
    }
}

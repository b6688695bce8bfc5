/*
 * Permission Action that casts its argument to a raw List and forwards it to
 * JunkCleanActivity.handleStorageDenied. A non-List argument throws ClassCastException.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class JunkCleanScanResultAction implements Action {
    private final JunkCleanActivity activity;

    public JunkCleanScanResultAction(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object list) {
        JunkCleanActivity.handleStorageDenied(activity, (List) list);
    }
}

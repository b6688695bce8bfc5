/*
 * A click listener bound to one PermissionGuideActivity; every click passes the activity and the
 * clicked view to its static onRootClick handler.
 */
package app.ads;

import android.view.View;

import com.bs.common.ui.PermissionGuideActivity;

public class PermissionGuideClickListener implements View.OnClickListener {

    private final PermissionGuideActivity activity;

    public PermissionGuideClickListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionGuideActivity.onRootClick(activity, v);
    }
}

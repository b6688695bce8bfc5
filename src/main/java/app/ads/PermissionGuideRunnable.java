/*
 * Holds one PermissionGuideActivity and calls the static autoClose with it when run.
 */
package app.ads;

import com.bs.common.ui.PermissionGuideActivity;

public class PermissionGuideRunnable implements Runnable {

    private final PermissionGuideActivity activity;

    public PermissionGuideRunnable(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionGuideActivity.autoClose(activity);
    }
}

/*
 * A permission Action that keeps a checked flag taken at construction. When it fires, it passes
 * the activity, that flag and the permissions cast to a List to the activity's static
 * download-manager launcher.
 */
package app.ads;

import com.bs.appmanager.activity.AppManagerActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class AppManagerPermissionAction implements Action {
    private final AppManagerActivity activity;
    private final boolean checked;

    public AppManagerPermissionAction(AppManagerActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onAction(Object permissions) {
        AppManagerActivity.launchDownloadManager(activity, checked, (List)permissions);
    }
}

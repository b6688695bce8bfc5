/*
 * Permission callback that holds a SecurityLevelActivity and forwards it, with its argument cast
 * to Void, to SecurityLevelActivity.accessPermissionDenied each time it runs.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.yanzhenjie.permission.Action;

public class SecurityLevelVoidActionThree implements Action {
 private final SecurityLevelActivity activity;

    public SecurityLevelVoidActionThree(SecurityLevelActivity activityInstance) {
    this.activity=activityInstance;
    }



    @Override
    public void onAction(Object arg) {
        SecurityLevelActivity.accessPermissionDenied(activity,(Void)arg);
    }
}

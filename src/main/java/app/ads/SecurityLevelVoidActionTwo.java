/*
 * Permission callback that holds a SecurityLevelActivity and forwards it, with its argument cast
 * to Void, to SecurityLevelActivity.accessPermissionGranted each time it runs.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.yanzhenjie.permission.Action;

public class SecurityLevelVoidActionTwo implements Action {
 private final SecurityLevelActivity activity;

    public SecurityLevelVoidActionTwo(SecurityLevelActivity activity) {
     this.activity=activity;
    }



    @Override
    public void onAction(Object arg) {
        SecurityLevelActivity.accessPermissionGranted(activity,(Void)arg);
    }
}

/*
 * Permission callback that holds a SecurityLevelActivity and forwards it, with its argument cast
 * to Void, to SecurityLevelActivity.accessShowPermissionGuide each time it runs.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.yanzhenjie.permission.Action;

public class SecurityLevelVoidActionOne implements Action {
 private final SecurityLevelActivity activity;

    public SecurityLevelVoidActionOne(SecurityLevelActivity activity) {
      this.activity=activity;
    }



    @Override
    public void onAction(Object arg) {
        SecurityLevelActivity.accessShowPermissionGuide(activity,(Void)arg);
    }
}

/*
 * Permission callback that holds a MainActivity and, when run, hands it and the permission list,
 * cast to a raw List, to MainActivity.checkAlwaysDeniedFrom.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class MainPermissionRefreshAction implements Action {
 private final MainActivity activity;

    public MainPermissionRefreshAction(MainActivity activityInstance) {
       this.activity=activityInstance;
    }



    @Override
    public void onAction(Object permissions) {
        MainActivity.checkAlwaysDeniedFrom(activity,(List)permissions);
    }
}

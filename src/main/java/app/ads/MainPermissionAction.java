/*
 * Permission callback that keeps a MainActivity and passes it, with the permission list cast to a
 * raw List, to MainActivity.showNeedPermissionToastFrom.
 */
package app.ads;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class MainPermissionAction implements Action {
 private final MainActivity activity;

    public MainPermissionAction(MainActivity activity) {
       this.activity=activity;
    }



    @Override
    public void onAction(Object permissions) {
        MainActivity.showNeedPermissionToastFrom(activity,(List)permissions);
    }
}

/*
 * Permission callback that holds one AtRishActivity and, when run, passes it with the permission
 * list, cast to a raw List, to AtRishActivity.startFullScan.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AtRishActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class AtRishPermissionAction implements Action {
 private final AtRishActivity activity;

    public AtRishPermissionAction(AtRishActivity activity) {
        this.activity=activity;
    }



    @Override
    public void onAction(Object permissions) {
        AtRishActivity.startFullScan(activity,(List)permissions);


    }


}

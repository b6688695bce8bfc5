/*
 * Permission callback that keeps the AtRishActivity given at construction and forwards it, along
 * with the permission list cast to a raw List, to AtRishActivity.forwardPermissionDenied.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AtRishActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class AtRishPermissionRefreshAction implements Action {
 private final AtRishActivity activity;

    public AtRishPermissionRefreshAction(AtRishActivity activityInstance) {
        this.activity=activityInstance;
    }



    @Override
    public void onAction(Object permissions) {
        AtRishActivity.forwardPermissionDenied(activity,(List)permissions);
    }
    
    
    
    

}

/*
 * Permission callback that captures a MainActivity, a boolean and an Intent at construction. When
 * run, it passes all three with the permission list, cast to a raw List, to
 * MainActivity.startIntentAfterPermissionFrom.
 */
package app.ads;

import android.content.Intent;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class MainPermissionIntentAction implements Action {
 private final MainActivity activity;
    private final boolean flag;
    private final Intent intent;

    public MainPermissionIntentAction(MainActivity activity, boolean flag, Intent intent) {
        this.activity=activity;
        this.flag=flag;
        this.intent=intent;
    }



    @Override
    public void onAction(Object permissions) {
        MainActivity.startIntentAfterPermissionFrom(activity,flag,intent,(List)permissions);
    }
    
    
    

}

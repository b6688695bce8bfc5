/*
 * BooleanCallback that keeps a Context and, on each toggle, passes it and the new on/off state to
 * SecurityLevelActivity.accessLaunchActivity.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;

public class SecurityLevelNetworkAction  implements BooleanCallback {
 private final Context context;

    public SecurityLevelNetworkAction(Context context) {
       this.context=context;
    }



    @Override
    public void onToggled(boolean on) {
        SecurityLevelActivity.accessLaunchActivity(context,on);

    }
}

// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.ads.activity.LoadingActivity): the
// "loading ad" screen shown before a full-screen ad. No ad is ever shown here, so no overlay is
// put up and the screen closes as soon as it is started.
package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LoadingActivity extends Activity {

    /**
     * False: the screen closes as soon as it starts, so it is never the active one.
     */
    public static boolean isActive(Context context) {
        return false;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * False: no overlay was put up, so the caller may start the activity instead.
     */
    public static boolean showLoadingOverlay(Context context) {
        return false;
    }

    public static boolean showClickLoadingOverlay(Context context) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

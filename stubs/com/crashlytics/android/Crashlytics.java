// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): the kit installed through
// Fabric.with; a logged exception is written to the log instead of a crash report server.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}

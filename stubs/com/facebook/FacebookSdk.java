// Stand-in for the Facebook SDK core (com.facebook:facebook-core, FacebookSdk): keeps the
// application context given at start-up; nothing is sent to Facebook's servers.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * As in the SDK, asking for the context before sdkInitialize is an error.
     */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            // The Facebook SDK throws FacebookSdkNotInitializedException here, not
            // IllegalStateException.
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}

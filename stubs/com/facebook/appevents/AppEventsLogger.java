// Stand-in for Facebook app events (com.facebook.appevents.AppEventsLogger): activation is
// accepted and nothing is sent to Facebook's servers.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}

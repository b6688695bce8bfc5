// Stand-in for Firebase core (com.google.firebase.FirebaseApp): the default app holds the
// application context for the other Firebase stand-ins; nothing talks to Firebase's servers.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static volatile FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (FirebaseApp.class) {
            if (defaultApp == null) {
                // Needs no google-services options, whereas the real initializeApp(Context)
                // returns null without them.
                Context appContext = context.getApplicationContext();
                defaultApp = new FirebaseApp(appContext == null ? context : appContext);
            }
            return defaultApp;
        }
    }

    /**
     * As in Firebase, the default app must have been initialised: FirebaseInitProvider does it at
     * process start, and where no provider ran (a host that skips them) the process's application
     * stands in for it.
     */
    public static FirebaseApp getInstance() {
        FirebaseApp app = defaultApp;
        if (app == null && android.app.ActivityThread.currentApplication() != null) {
            app = initializeApp(android.app.ActivityThread.currentApplication());
        }
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

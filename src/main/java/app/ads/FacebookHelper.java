/*
 * Static shortcuts that fetch the AdManager for the Facebook SDK's application context and switch
 * Facebook logging on or off, or flush pending events.
 */
package app.ads;

import com.facebook.FacebookSdk;

public class FacebookHelper {

    public static void enableFacebookLogging() {
        AdManager.getInstance(FacebookSdk.getApplicationContext()).enableFacebook();
    }

    public static void disableFacebookLogging() {
        AdManager.getInstance(FacebookSdk.getApplicationContext()).disableFacebook();
    }

    public static void flushFacebookEvents() {
        AdManager.getInstance(FacebookSdk.getApplicationContext()).flushEvents();
    }


}

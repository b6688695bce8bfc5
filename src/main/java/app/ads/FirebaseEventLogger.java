/*
 * Sends analytics events to Firebase Analytics for EventLogger callers, as a process-wide
 * singleton bound to the application object. Every logging method first fills the singleton's
 * analytics field through getAnalytics, then builds a Bundle of parameters and logs it under an
 * event name cleaned by sanitizeEventName. String values pass through truncateValue. The prefixed
 * variants join a prefix and a name with an underscore before cleaning, so Firebase receives the
 * cleaned and shortened combination.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bs.common.app.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger extends EventLogger {
    private static FirebaseEventLogger instance;

    private Context context;
    private FirebaseAnalytics analytics;

    private FirebaseEventLogger(Context context) {
        this.context = context;
    }

    /**
     * The context argument is not used: the single instance is built on the application object,
     * under the class lock.
     */
    public static FirebaseEventLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseEventLogger.class) {
                if (instance == null)
                    instance = new FirebaseEventLogger(MyApplication.getInstance());
            }
        }
        return instance;
    }

    /**
     * Logs the fixed event "antivirus" with the given text as its action parameter.
     */
    public static void logAntivirusEvent(String method) {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("antivirus", method);
    }

    public static void logActionEvent2(String action, String value) {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent(action, value);
    }

    private FirebaseAnalytics getAnalytics() {
        // Fetched lazily. If FirebaseAnalytics.getInstance throws, the field stays null and the
        // next call tries again.
        if (analytics == null) {
            try {
                analytics = FirebaseAnalytics.getInstance(this.context);
            } catch (Exception e) {
            }
        }
        return analytics;
    }

    @Override
    public void logActionEvent(String event, String action) {
        // Works through getInstance rather than this. The constructor is private and called only
        // from getInstance, so both refer to the same object.
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("action", truncateValue(action));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    @Override
    public void logStringEvent(String event, String key, String value) {
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        // The parameter key is cleaned by the same rules as event names.
        bundle.putString(sanitizeEventName(key), truncateValue(value));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    @Override
    public void logLongEvent(String event, String key, long value) {
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong(sanitizeEventName(key), value);
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    @Override
    public void logValueEvent(String event, long value) {
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong("value", value);
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    @Override
    public void logEvent(String event, Bundle params) {
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), params);
    }

    public void logSimpleEvent(String screenName) {
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        // truncateValue returns the empty string unchanged, so the action parameter is sent empty.
        bundle.putString("action", truncateValue(""));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(screenName), bundle);
    }

    public void logPrefixedEvent(String prefix, String name) {
        // The parts are joined with an underscore before cleaning, e.g. prefix "scan" and name
        // "done" give "scan_done".
        String event = prefix + "_" + name;
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("action", truncateValue(""));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    public void logCategoryEvent(String prefix, String type, String action) {
        String event = prefix + "_" + type;
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("action", truncateValue(action));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(event), bundle);
    }

    public void logStringPairEvent(String prefix, String event, String category, String type) {
        String fullEvent = prefix + "_" + event;
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString(sanitizeEventName(category), truncateValue(type));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(fullEvent), bundle);
    }

    public void logDoublePairEvent(String prefix, String event, String category1, String type1, String category2, String type2) {
        String fullEvent = prefix + "_" + event;
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        Bundle bundle = new Bundle();
        // Bundle keys are unique, so if both categories clean to the same key, the second value
        // replaces the first.
        bundle.putString(sanitizeEventName(category1), truncateValue(type1));
        bundle.putString(sanitizeEventName(category2), truncateValue(type2));
        FirebaseEventLogger.getInstance(context).analytics.logEvent(sanitizeEventName(fullEvent), bundle);
    }


    private String truncateValue(String value) {
        // Null and empty values pass through unchanged. Anything longer keeps its first 100
        // characters, so a 150-character value loses its last 50.
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 100)
                value = value.substring(0, 100);
        }
        return value;
    }

    private String sanitizeEventName(String event) {

        if (!TextUtils.isEmpty(event)) {

            // Example: "1st-open screen" starts with a digit and becomes "K1st-open screen" (16
            // characters, under 40). The '-' and ' ' then turn into '_', giving
            // "K1st_open_screen".
            if (!Character.isLetter(event.charAt(0))) {
                event = "K" + event;
            }
            // The cut comes after the prefix, so a 40-character name that starts with a digit
            // loses its last character.
            if (event.length() > 40) {
                event = event.substring(0, 40);
            }
            for (int i = 0; i < event.length(); i++) {
                // String.replace swaps every occurrence of that character at once and keeps the
                // length, so the index stays valid. Character.isLetterOrDigit also accepts
                // non-ASCII letters and digits.
                if (!Character.isLetterOrDigit(event.charAt(i)) && event.charAt(i) != '_') {
                    event = event.replace(event.charAt(i), '_');
                }
            }
        }
        return event;
    }

    @Override
    public void setUserProperty(String propertyName, String value) {
        // The property name and value are passed as given, without the cleaning and truncation
        // that the event methods apply.
        FirebaseEventLogger.getInstance(context).analytics = FirebaseEventLogger.getInstance(context).getAnalytics();
        FirebaseEventLogger.getInstance(context).analytics.setUserProperty(propertyName, value);
    }
}

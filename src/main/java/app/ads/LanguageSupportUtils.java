package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/**
 * Brings an open activity in line with the app language (AppUtils) by recreating it.
 */
public class LanguageSupportUtils {

    /**
     * Called from onResume: recreates the activity if the language changed while it was away.
     */
    public static void applyLanguage(Activity activity) {
        if (!isLocaleApplied(activity)) {
            // recreate keeps the saved instance state and plays no transition, unlike finishing
            // and starting again.
            restartActivity(activity, false);
        }
    }

    /**
     * Called from onDestroy; no state is kept per activity, so there is nothing to release.
     */
    public static void releaseLanguage(Activity activity) {
    }

    public static boolean isLocaleApplied(Activity activity) {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the configuration holds a list of locales; the first one is in use.
            current = activity.getResources().getConfiguration().getLocales().get(0);
        } else {
            current = activity.getResources().getConfiguration().locale;
        }
        // A language-only app locale such as "es" counts as applied for any Spanish region.
        Locale wanted = AppUtils.getLocale();
        return wanted.getLanguage().equals(current.getLanguage())
                && (wanted.getCountry().isEmpty() || wanted.getCountry().equals(current.getCountry()));
    }

    public static void applyLocale(Activity activity, boolean animate) {
        restartActivity(activity, animate);
    }

    /**
     * With animate the activity is started again with a fade and the old one finished; otherwise
     * it is recreated in place.
     */
    public static void restartActivity(Activity activity, boolean animate) {
        if (animate) {
            Intent intent = activity.getIntent();
            // The old activity's intent is reused, so the new instance starts with the same action
            // and extras.
            activity.finish();
            // Applies to the finish just requested, replacing the default animation with a fade.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.startActivity(intent);
        } else {
            activity.recreate();
        }
    }
}

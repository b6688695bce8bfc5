package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Collection;
import java.util.Locale;

/**
 * Holds the app language: the one the user picked (kept in preferences) or, until then, the
 * system language when the app offers it and English otherwise.
 */
public class AppUtils {
    private static final String PREFS = "app_language";
    private static final String KEY_LOCALE = "locale";

    private static Application application;
    private static Collection<Locale> supportedLocales;
    private static Locale systemLocale;

    public static void init(Application app, Collection<Locale> locales) {
        application = app;
        supportedLocales = locales;
        // This is captured before refreshLanguage calls Locale.setDefault, so it keeps the device
        // language rather than the app's.
        systemLocale = Locale.getDefault();
        refreshLanguage();
    }

    public static void setLocale(Locale locale) {
        // The locale is stored as Locale.toString(), such as "pt_BR", which is the form getLocale
        // splits on "_".
        prefs().edit().putString(KEY_LOCALE, locale.toString()).apply();
        refreshLanguage();
    }

    public static Locale getLocale() {
        // Before init no saved choice is read.
        String saved = application == null ? null : prefs().getString(KEY_LOCALE, null);
        if (saved != null) {
            String[] parts = saved.split("_");
            return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        Locale system = systemLocale != null ? systemLocale : Locale.getDefault();
        if (supportedLocales == null) {
            return system;
        }
        // An exact language and country match comes first, then the first offered locale of the
        // same language. So en_US picks Locale.ENGLISH, and pt_PT picks pt_BR.
        for (Locale locale : supportedLocales) {
            if (locale.equals(system)) {
                return locale;
            }
        }
        for (Locale locale : supportedLocales) {
            if (locale.getLanguage().equals(system.getLanguage())) {
                return locale;
            }
        }
        // English is used when the system language is not offered.
        return Locale.ENGLISH;
    }

    /**
     * Applies the app language to the application's resources, e.g. after a configuration change.
     */
    public static void refreshLanguage() {
        if (application == null) {
            return;
        }
        Locale locale = getLocale();
        // This also changes the JVM default, so later locale-sensitive formatting uses the app
        // language.
        Locale.setDefault(locale);
        Resources resources = application.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources use the app language, for Activity.attachBaseContext.
     */
    public static Context wrapContext(Context base) {
        // Before init the base context is returned unchanged.
        if (application == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale());
        return base.createConfigurationContext(config);
    }

    private static SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

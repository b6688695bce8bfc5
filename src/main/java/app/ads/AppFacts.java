package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/**
 * App-level facts: versions, install age, USB debugging, and the languages the app offers.
 */
public class AppFacts {

    /**
     * Languages offered in the language picker.
     */
    public static final Collection<Locale> SUPPORTED_LOCALES = Arrays.asList(
            Locale.ENGLISH, new Locale("es"), new Locale("pt", "BR"), Locale.FRENCH, Locale.GERMAN,
            new Locale("ru"), new Locale("ar"), new Locale("in"), new Locale("tr"), new Locale("vi"),
            new Locale("th"), Locale.JAPANESE, Locale.KOREAN, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE);

    /**
     * The locale set AppUtils is initialised with.
     */
    public static final Collection<Locale> appFlag = SUPPORTED_LOCALES;

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    /**
     * Whether USB debugging is switched on in the developer settings.
     */
    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /**
     * Whole days since the app was first installed.
     */
    public static int getInstallDays(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        if (info == null) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - info.firstInstallTime) / (24L * 60 * 60 * 1000));
    }

    /**
     * The language's own name for a locale string such as "pt_BR", e.g. "português (Brasil)".
     */
    public static String getLanguageName(String localeString) {
        String[] parts = localeString.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return locale.getDisplayName(locale);
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

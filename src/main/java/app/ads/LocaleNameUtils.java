package app.ads;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Small text helpers for phone numbers, names and paths.
 */
public class LocaleNameUtils {

    /**
     * Keeps only the digits and plus signs, so "+1 (555) 010-0" becomes "+15550100".
     */
    public static String formatNumber(String number) {
        return number == null ? null : number.replaceAll("[^0-9+]", "");
    }

    public static String normalizeNumber(String number) {
        // Unlike formatNumber, this also turns letters into keypad digits.
        return number == null ? null : PhoneNumberUtils.normalizeNumber(number);
    }

    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    /**
     * Upper-cases the first letter, as display names such as "español" start in lower case.
     */
    public static String format(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // toUpperCase uses the default locale, so the result can vary with the device language.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * The text as it is, or an empty string for null.
     */
    public static String localizeName(String text) {
        return text == null ? "" : text;
    }

    public static String substringFrom(String text, int beginIndex) {
        // Throws for null text or a begin index past its length.
        return text.substring(beginIndex);
    }
}

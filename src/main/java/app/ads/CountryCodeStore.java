/*
 * Keeps a country code in the NotiUtils shared preferences. Constructing an instance writes the
 * default locale's country, upper-cased, when that country is non-empty. getCountryCode reads the
 * stored value back and returns an empty string if nothing was ever stored.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltator.tmnoti.R;

import java.util.Locale;

public class CountryCodeStore {

    private Context mContext;

    public CountryCodeStore(Context mContext) {
        this.mContext = mContext;
        saveDefaultCountry();
    }

    private void saveDefaultCountry() {
        String country = getDeviceCountry();
        // An empty locale country leaves any code stored earlier untouched.
        if (!TextUtils.isEmpty(country)) {
            saveCountryCode(country);
        }
    }

    private String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    private void saveCountryCode(String countryCode) {
        SharedPreferences.Editor editor = NotiUtils.getPreferences(mContext).edit();
        editor.putString(mContext.getString(R.string.tmnoti_sp_key_country_code), countryCode.toUpperCase());
        // apply writes to disk later, but the in-memory preferences already hold the value, so an
        // immediate getCountryCode sees it.
        editor.apply();
    }

    public String getCountryCode() {
        return NotiUtils.getPreferences(mContext).getString(mContext.getString(R.string.tmnoti_sp_key_country_code), "");
    }

}

/*
 * A lazily created singleton that loads a country list from a bundled JSON asset into a map keyed
 * by country code, then decides whether to show the country-language dialog. The map is filled
 * only in the constructor. If the asset is missing or malformed, the exception is printed and the
 * map stays empty, so every lookup returns null and the dialog is not shown. showDialogIfNeeded
 * reads the saved country code, falling back to the device locale, and clears a preference flag on
 * every call so that later calls skip the dialog.
 */
package app.ads;

import android.content.Context;

import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.dialog.CountryLanguageSupportDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryLanguageManager {

    private static CountryLanguageManager instance = null;

    private Context mContext;

    /**
     * Keyed by CountryInfo.getCountry; when the JSON lists the same country twice, the later entry
     * replaces the earlier one.
     */
    Map<String, CountryInfo> countryLanguageMap = new HashMap<>();

    private CountryLanguageManager(Context context) {
        mContext = context;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("country_language_support.json");
            parseCountryLanguages(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static CountryLanguageManager getInstance() {
        if (instance == null) {
            synchronized (CountryLanguageManager.class) {
                if (instance == null) {
                    instance = new CountryLanguageManager(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private void parseCountryLanguages(InputStream inputStream) {
        Gson gson = new Gson();
        Type countryLanguage = new TypeToken<List<CountryInfo>>() {
        }.getType();
        // Expects a top-level JSON array of CountryInfo objects. An empty asset makes fromJson
        // return null, and the loop then throws NullPointerException, which the constructor
        // catches.
        List<CountryInfo> countryLanguages = gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), countryLanguage);
        for (CountryInfo countryLanguage1 : countryLanguages) {
            countryLanguageMap.put(countryLanguage1.getCountry(), countryLanguage1);
        }
    }

    /**
     * Returns null for null or empty input. A code of three or more characters is cut to its first
     * two, so "USA" is looked up as "US"; shorter codes are used unchanged.
     */
    public CountryInfo getCountryLanguage(String country) {
        if (StringUtils.isEmpty(country)) {
            return null;
        }
        String substring = country;
        if (country.length() >= 3) {
            substring = country.substring(0, 2);
        }
        return countryLanguageMap.get(substring);
    }

    public void showDialogIfNeeded(BaseActivity activity) {
        // The flag defaults to true, so the first call always checks the country.
        boolean needShow = PrefsHelper.getBoolean("sp_country_language_dialog", true);
        if (needShow) {
            String country = PrefsHelper.getString("sp_local_country_code", mContext.getResources().getConfiguration().locale.getCountry());
            CountryInfo countryLanguage = getCountryLanguage(country);
            needShow = countryLanguage != null;
        }
        if (needShow && !activity.isFinishing()) {
            activity.addDialog(
                    CountryLanguageSupportDialog.TAG,
                    CountryLanguageSupportDialog.show(
                            activity.getSupportFragmentManager(),
                            PrefsHelper.getString("sp_local_country_code", mContext.getResources().getConfiguration().locale.getCountry()),
                            new EmptyDialogCallback()
                    )
            );
        }
        // The flag is cleared whether or not the dialog was shown, so an unsupported country or a
        // finishing activity still uses up the single chance.
        PrefsHelper.putBoolean("sp_country_language_dialog", false);
    }
}

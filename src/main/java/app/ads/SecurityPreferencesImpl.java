/*
 * Opens the private security_sp SharedPreferences file through the MyApplication singleton when
 * constructed, so the application instance must exist before injection.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bs.common.app.MyApplication;

import javax.inject.Inject;

public class SecurityPreferencesImpl implements SecurityPreferences {

    private final SharedPreferences securityPrefs;

    @Inject
    public SecurityPreferencesImpl() {
        this.securityPrefs = MyApplication.getInstance().getSharedPreferences("security_sp", Context.MODE_PRIVATE);
    }
}

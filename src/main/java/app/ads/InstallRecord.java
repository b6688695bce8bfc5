/*
 * Records first-install and last-upgrade details in the sp_user_data_record preferences and
 * mirrors them in static fields loaded once per process. load reads the stored values, then
 * compares them with the current version code: a zero first_install_version means a first run, so
 * all four values are written; a changed version only updates the last version and the upgrade
 * time.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallRecord {

    private static boolean initialized = false;
    private static int lastInstallVersion;
    private static long firstInstallTime;
    private static int firstInstallVersion;
    private static long installUpgradeTime;

    public static void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_user_data_record", Context.MODE_MULTI_PROCESS);
        lastInstallVersion = sp.getInt("last_install_version", 0);
        // The current-time defaults only apply until the first-run branch stores real values.
        firstInstallTime = sp.getLong("first_install_time", System.currentTimeMillis());
        installUpgradeTime = sp.getLong("install_and_upgrade_enter_time", System.currentTimeMillis());
        firstInstallVersion = sp.getInt("first_install_version", 0);

        int currVersion = AppFacts.getVersionCode(context);
        // A version code of 0 or less skips all writes, leaving the defaults in memory.
        if (currVersion > 0) {
            SharedPreferences.Editor edit = sp.edit();
            if (firstInstallVersion == 0) {
                edit.putInt("last_install_version", currVersion).putLong("first_install_time", System.currentTimeMillis())
                        .putLong("install_and_upgrade_enter_time", System.currentTimeMillis()).putInt("first_install_version", currVersion).apply();
                firstInstallVersion = currVersion;
                installUpgradeTime = System.currentTimeMillis();
                firstInstallTime = System.currentTimeMillis();
            } else if (lastInstallVersion != currVersion) {
                edit.putInt("last_install_version", currVersion).putLong("install_and_upgrade_enter_time", System.currentTimeMillis()).apply();
                installUpgradeTime = System.currentTimeMillis();

            }
        }
        initialized = true;
    }

    /**
     * Loads on first use; calling load directly refreshes the fields.
     */
    public static long getFirstInstallTime(Context context) {
        if (!initialized) {
            load(context);
        }
        return firstInstallTime;
    }

}

/*
 * Keeps one process-wide, mutable list of package names, seeded with five entries when the class
 * loads, and answers membership checks against it. Both add and remove log the whole list
 * afterwards.
 */
package app.ads;

import android.util.Log;

import java.util.ArrayList;

public class WhitelistManager {

    static ArrayList<String> packageWhitelist;

    static {
        // An anonymous ArrayList subclass whose instance initializer adds the seed names.
        WhitelistManager.packageWhitelist = new ArrayList<String>() {

            {
                this.add("elf");
                this.add("com.tools.wifi.analyse");
                this.add("com.tools.cleansuper");
                this.add("com.bs.antivirus");
                this.add("com.antivirus.battery.saver");
            }
        };
    }

    public static boolean isWhitelisted(String packageName) {
        return WhitelistManager.packageWhitelist.contains(packageName) ? true : false;
    }

    public static void addWhitelistPackage(String packageName) {
        // No duplicate check is made, so adding a name already present stores it twice; remove
        // then deletes only one occurrence.
        WhitelistManager.packageWhitelist.add(packageName);
        Log.e("4545", "removeWhitelistPck: " + WhitelistManager.packageWhitelist.toString());
    }

    public static void removeWhitelistPackage(String packageName) {
        if (WhitelistManager.packageWhitelist.contains(packageName))
            WhitelistManager.packageWhitelist.remove(packageName);
        Log.e("4545", "removeWhitelistPck: " + WhitelistManager.packageWhitelist.toString());
    }
}

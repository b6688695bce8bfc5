package com.bs.photoclean;

import java.lang.reflect.Field;

/**
 * Each Robolectric test gets a new application and storage, but the app's singletons are static
 * and would keep the previous test's context, database and media store: they are cleared so each
 * test starts them afresh, as a new process would.
 */
public final class FreshSingletons {

    private static final String[][] FIELDS = {
            {"app.ads.FileOperator", "instance"},
            {"app.ads.PhotoScanner", "instance"},
            {"app.ads.RecycleBinManager", "instance"},
            {"app.ads.WhatsFileCache", "instance"},
            {"com.bs.common.utils.AppsManager", "instance"},
            {"com.bs.common.app.MyApplication", "appComponent"},
    };

    private FreshSingletons() {
    }

    public static void clear() throws Exception {
        for (String[] field : FIELDS) {
            // A renamed class or field throws here, so a test fails at once instead of running
            // with the previous test's instance.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            // Static fields take a null receiver; each is reset to null.
            f.set(null, null);
        }
    }
}

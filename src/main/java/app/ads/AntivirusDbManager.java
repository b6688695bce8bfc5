/*
 * Lazily creates one shared manager holding a VirusInfoStore whose database is opened at
 * construction; callers reach it through getInstance(context).getStore(), and contexts passed to
 * later getInstance calls are ignored.
 */
package app.ads;

import android.content.Context;

public class AntivirusDbManager {

    private VirusInfoStore store ;
    private static AntivirusDbManager instance;

    public VirusInfoStore getStore() {
        return store;
    }

    public static AntivirusDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new AntivirusDbManager(context);
        }
        return instance;
    }

    private AntivirusDbManager(Context context) {

        if (store == null) {
            store = new VirusInfoStore(context);
        }
        store.init(context);
    }


}

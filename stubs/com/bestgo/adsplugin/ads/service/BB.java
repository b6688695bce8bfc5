// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.ads.service.BB): the plugin's background
// service starter. The plugin is not rebuilt, so nothing is started.
package com.bestgo.adsplugin.ads.service;

import android.content.Context;

public class BB {

    public static void start(Context context) {
    }
}

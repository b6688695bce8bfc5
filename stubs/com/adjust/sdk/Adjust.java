// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): the lifecycle calls are accepted and no
// attribution data is sent to Adjust's servers.
package com.adjust.sdk;

public class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}

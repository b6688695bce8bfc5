/*
 * Listens for Wi-Fi network-state broadcasts. When a network becomes connected, it reads the SSID
 * and BSSID from the system Wi-Fi service and saves them with the current time through the app's
 * file repository. The save runs as an Rx stream moved to an IO scheduler, with its result
 * delivered on the main thread to a WifiChangeConsumer built with the BSSID. The static
 * showNotification entry point shows a notification only when the passed flag is false, and it
 * records a time and count in preferences when the notification appears.
 */
package com.bs.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bs.common.app.MyApplication;

import app.ads.WifiMsgBean;
import app.ads.WifiChangeConsumer;
import app.ads.RxSchedulers;
import app.ads.PrefsHelper;
import app.ads.NotificationHelper;


public class WifiChangeReceiver extends BroadcastReceiver {
    public static final String TAG = WifiChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null && networkInfo.getState() != null) {

                // Only the CONNECTED state goes further; connecting and other intermediate states
                // fall through with no action.
                if (!networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        // An exception from reading the connection info or starting the save is
                        // printed and swallowed, so the receiver keeps running.
                        try {
                            String ssid = connectionInfo.getSSID();
                            String bssid = connectionInfo.getBSSID();
                            MyApplication.getAppComponent().getFileRepository().saveWifiMsg(new WifiMsgBean(bssid, ssid, System.currentTimeMillis()))
                                    .compose(RxSchedulers.<Boolean>ioToMainTransformer())
                                    .subscribe(new WifiChangeConsumer(bssid));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }

    private static void showNotificationIfAllowed(final String entryPoint, Boolean shownOnWifiConnect) throws Exception {
        // Nothing happens when the flag is true.
        if (!shownOnWifiConnect) {
            Log.d(TAG, "onReceive: show "+entryPoint);
            boolean show = NotificationHelper.getInstance()
                    .showNotification(6, null);
            // Time and count are recorded only when showNotification reports that it displayed
            // something.
            if (show) {
                PrefsHelper.recordTimeAndCount("noti_wifi_connect_show_time", "noti_wifi_connect_show_count");
            }
        }
    }

    public static void showNotification(final String entryPoint, Boolean shownOnWifiConnect) throws Exception {
        showNotificationIfAllowed(entryPoint, shownOnWifiConnect);
    }
}

/*
 * Drives the wifi check screen. A connectivity receiver records the current wifi details and posts
 * message 958, and handleMessage then runs a chain of messages. Message 958 starts a timed
 * download that measures throughput (25), a latency test (212) and the delayed check steps 1 to 5.
 * The results meet in shared fields: checkCount counts passed steps, pingResult and speedValue
 * start at -5 to mean not measured, and finished lets message 7, which shows the speed, be queued
 * only once. scheduleFinishCheck leads to message 72, which saves the network and opens the result
 * screen. onCreate must run before onDestroy.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.bs.common.ads.AdFullControl;
import com.bs.wifi.activity.NoConnectionActivity;
import com.bs.wifi.activity.WifiScanFinishActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class WifiScanPresenter extends BasePresenter<WifiScanContract.View2> implements Handler.Callback, WifiScanContract.Presenter {

    /**
     * 检查次数计数
     */
    private int checkCount = 0;
    /**
     * 1 when the last connected network was wifi and 0 when it was mobile data. Only 1 lets the
     * scan continue.
     */
    private int networkType;
    private int testStage;
    /**
     * 延迟值
     */
    private int pingResult = -5;
    /**
     * 速度值
     */
    private double speedValue = -5.0;
    //记录下载速度计算开始时间点(毫秒数)
    private long startTime;
    //记录下载速度计算开始时总数据流字节数
    private long startRxBytes;
    /**
     * Handle of the running speed-test download. reportSpeed disposes it after ten seconds, and it
     * is also added to the presenter's subscriptions.
     */
    Disposable downloadDisposable;
    //下载文件服务提供类
    AntivirusRepository downloadService;
    /**
     * A new tester is created for each 212 message. onDestroy releases the latest one.
     */
    private PingTester speedTester;
    /**
     * 扫描状态
     */
    private boolean scanning = false;
    /**
     * 连接状态标记
     */
    private boolean connected;

    /**
     * 加密方式
     */
    private String security;
    /**
     * Label from getSignalLevelText for the RSSI read in the last wifi broadcast.
     */
    private String signalLevel;
    /**
     * Speed text from calcSpeed, ending in "/s". It is passed to the view in message 7 and to the
     * finish screen in message 72.
     */
    private String speedResult;
    /**
     * Becomes true once calcSpeed has run. Message 7 treats false as no connection.
     */
    private boolean speedReady;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the presenter, so every
     * numbered message runs there, one at a time, through handleMessage.
     */
    private Handler mHandler = new Handler(this);

    private String ssid;
    /**
     * Both values come from WifiInfo in the receiver. An empty bssid makes message 72 skip saving
     * the record.
     */
    private String bssid;
    /**
     * Guards message 7 so it is queued at most once. Message 6, onDownloadError and reportSpeed
     * each check and set it before queuing.
     */
    private boolean finished = false;
    /**
     * Set by WifiScanPresenter_MembersInjector after the constructor runs, so it is still null
     * inside the constructor.
     */
    @Inject
    WifiMsgModel model;

    @Inject
    public WifiScanPresenter(AntivirusRepository downloadService) {
        this.downloadService = downloadService;
    }

    /**
     * 监听网络连接变化，记录当前wifi信息
     */
    BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // Runs on each connectivity broadcast. A connected wifi network refreshes ssid, bssid,
        // security and signal and sets connected. Connected mobile data only sets networkType to 0
        // and leaves connected unchanged. No active connection clears connected. Message 958
        // follows in every case, so the handler decides the next step.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //这里做wifi连接的操作处理
                        Log.d("WifiPresenter", "网络类型-----> Wifi");
                        WifiManager wifiManager = (WifiManager) view.getContext2().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String security = null;
                        try {
                            // Security comes from the saved configuration whose SSID text equals
                            // the current one. If several match, the last one wins, and any
                            // exception leaves security null.
                            List<WifiConfiguration> configatedWifis = wifiManager.getConfiguredNetworks();
                            if (configatedWifis != null) {
                                for (WifiConfiguration wifiConfiguration : configatedWifis) {
                                    Log.d("WifiPresenter", " wifo config ---> " + wifiConfiguration.SSID);
                                    Log.d("WifiPresenter", " wifo config 安全性---> " + getSecurityType(wifiConfiguration));
                                    if (wifiConfiguration != null && wifiConfiguration.SSID != null && wifiConfiguration.SSID.equals(wifiInfo.getSSID())) {
                                        security = getSecurityType(wifiConfiguration);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        ssid = wifiInfo.getSSID().toString();
                        bssid = wifiInfo.getBSSID();
                        WifiScanPresenter.this.security = security;
                        connected = true;
                        signalLevel = getSignalLevelText(wifiInfo.getRssi());
                        networkType = 1;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //这里做移动网络连接的操作处理
                        Log.d("WifiPresenter", "网络类型-----> 数据");
                        networkType = 0;

                    }
                } else {
                    connected = false;
                }
                mHandler.sendEmptyMessage(958);
            }
        }
    };

    /**
     * Must run before onDestroy, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered.
     */
    public void onCreate() {
        //广播接收
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        view.getContext2().registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * Clearing all callbacks and messages first also drops a pending SpeedReportTask and any
     * queued steps, so none of them runs after teardown.
     */
    public void onDestroy() {
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        view.getContext2().unregisterReceiver(wifiStateReceiver);
        if (speedTester != null) {
            speedTester.release();
        }
    }

    /**
     * 开始扫描，正在扫描时直接返回
     */
    public void startScan() {
        // The scanning flag makes repeated calls do nothing until goToNoConnection or message 72
        // clears it. Step 1 follows one second later.
        Log.d("WifiPresenter", "startScan: -----------------is scan--" + scanning);
        if (scanning) {
            return;
        }
        scanning = true;
        view.startScanAnimation();
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Message 72 runs one second later and ends the scan with a save and the result screen.
     */
    public void scheduleFinishCheck() {
        mHandler.sendEmptyMessageDelayed(72, 1000);
    }

    /**
     * Clears scanning, then opens the no-connection screen and finishes the current activity, so
     * later messages find no scan in progress.
     */
    private void goToNoConnection() {
        scanning = false;
        NoConnectionActivity.start(view.getActivity(), AdFullControl.WifiSecurityNoConnectionEnterFull, true);
        view.getActivity().finish();
    }

    /**
     * Returns true for every message, so the Handler does no further processing. Steps 1 to 4 each
     * add one to checkCount. When the view reports the step done, the next step is queued 800 ms
     * later; otherwise the scan ends in goToNoConnection.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //下载文件开始
            case 25:
                // Message 25 records the uptime and the device-wide received byte total as a
                // baseline, deletes the previous download file, starts the download on io threads,
                // and posts SpeedReportTask to stop it after ten seconds. The speed counts every
                // byte the device received in that time, not only this download.
                System.nanoTime();
                //记录开始时间(毫秒)
                startTime = SystemClock.uptimeMillis();
                startRxBytes = TrafficStats.getTotalRxBytes();
                testStage = 2;
                //删除上次下载保存过的文件
                FileUtils.deleteFile(new File(FileUtils.getCacheDirectoryPath(view.getContext2()), "download.iso"));
                //下载测速文件
                downloadDisposable = downloadService.getFile("http://mirror.rackspace.com/CentOS/7/os/x86_64/images/boot.iso")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new DownloadSuccessConsumer(this), new DownloadErrorConsumer(this));
                addSubscription(downloadDisposable);

                //10秒后停止下载并计算速度
                mHandler.postDelayed(new SpeedReportTask(this), 10000);
                break;
            // Connection and network type are checked again because the receiver may have changed
            // them during the one-second delay.
            case 1:
                if (connected) {
                    if (networkType == 1) {
                        checkCount++;
                        if (view.isStep1Done()) {
                            mHandler.sendEmptyMessageDelayed(2, 800);
                        } else {
                            goToNoConnection();
                        }
                    } else {
                        goToNoConnection();
                    }
                } else {
                    goToNoConnection();
                }
                break;
            case 2:
                checkCount++;
                if (view.isStep2Done()) {
                    mHandler.sendEmptyMessageDelayed(3, 800);
                } else {
                    goToNoConnection();
                }

                break;
            case 3:
                checkCount++;
                if (view.isStep3Done()) {
                    mHandler.sendEmptyMessageDelayed(4, 800);
                } else {
                    goToNoConnection();
                }
                break;
            case 4:
                checkCount++;
                if (view.isStep4Done()) {
                    mHandler.sendEmptyMessageDelayed(5, 800);
                } else {
                    goToNoConnection();
                }
                break;
            case 5:
                // Step 5 brings checkCount to 5. If the ping already produced a value (pingResult
                // is no longer -5), message 6 is queued now; otherwise the ping callback queues it
                // when the result arrives.
                checkCount++;
                view.showStep5();
                if (pingResult != -5) {
                    mHandler.sendEmptyMessage(6);
                }
                break;
            //网络状态变化后检查wifi
            case 958:
                // Only a connected wifi network starts the download, the ping and the steps, and
                // only when no scan is running. A repeat broadcast during a scan is absorbed.
                if (connected) {
                    if (networkType == 1) {
                        if (scanning) {
                            return true;
                        }
                        mHandler.sendEmptyMessage(25);
                        mHandler.sendEmptyMessage(212);
                        startScan();
                    } else {
                        goToNoConnection();
                    }
                } else {
                    goToNoConnection();
                }
                break;
            //开始测试延迟
            case 212:
                // The latency test writes pingResult, using -1 on error or when no Flowable is
                // returned. It queues message 6 only if step 5 has already brought checkCount to
                // 5, so message 6 follows whichever of the two finishes last.
                speedTester = new PingTester(view.getContext2());
                Flowable speedFlow = speedTester.ping();
                if (speedFlow != null) {
                    Disposable subscription = speedFlow.compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPingResult((Integer) o);
                        }

                        public void onPingResult(Integer result) throws Exception {
                            pingResult = result;
                            if (checkCount >= 5) {
                                mHandler.sendEmptyMessage(6);
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPingError((Throwable) o);
                        }

                        public void onPingError(Throwable error) throws Exception {
                            pingResult = -1;
                            if (checkCount >= 5) {
                                mHandler.sendEmptyMessage(6);
                            }
                        }
                    });
                    addSubscription(subscription);
                } else {
                    pingResult = -1;
                    if (checkCount >= 5) {
                        mHandler.sendEmptyMessage(6);
                    }
                }
                break;
            case 6:
                // A failed ping (-1) becomes 0 before the view judges it, and checkCount reaches
                // 6, the threshold the speed report checks. Message 7 is queued here only if the
                // view accepts the latency and speedValue is already non-negative; otherwise a
                // later speed report may queue it.
                if (pingResult < 0) {
                    pingResult = 0;
                }
                checkCount++;
                if (view.isLatencyOk(pingResult) && speedValue >= 0 && !finished) {
                    finished = true;
                    mHandler.sendEmptyMessageDelayed(7, 700);
                }
                break;
            case 7:
                // The speed is shown only when calcSpeed has produced both a non-negative value
                // and its text. Either missing sends the user to the no-connection screen.
                if (speedValue < 0) {
                    goToNoConnection();
                } else {
                    if (!speedReady) {
                        goToNoConnection();
                    } else {
                        checkCount++;
                        view.showSpeed(speedValue, speedResult);
                    }
                }
                break;
            //扫描完成
            case 72:
                // Marks the feature as used and saves the network with the current time when a
                // bssid is known. The insert is subscribed without callbacks, so nothing waits for
                // it. Latency, speed value and speed text then go to the finish screen, and this
                // activity closes.
                checkCount++;
                PrefsHelper.putBoolean("sp_wifi_is_use", true);
                if(!CollectionUtils.isEmpty(bssid)){
                    model.insertWifiMsg(new WifiMsgBean(bssid, ssid, System.currentTimeMillis()))
                            .compose(RxSchedulers.ioToMainTransformer())
                            .subscribe();
                }
                view.createResultIntent();
                WifiScanFinishActivity.start(view.getActivity(), AdFullControl.WifiSecurityFinishFull, pingResult, speedValue, speedResult);
                view.getActivity().finish();
                scanning = false;
                break;
        }
        return true;
    }

    //保存下载的文件
    final void saveDownloadedFile(ResponseBody body) throws Exception {
        // Runs on an io thread and writes the response stream to the same cache file that message
        // 25 deletes.
        FileUtils.saveStreamToFile(FileUtils.getCacheDirectoryPath(view.getContext2()), "download.iso", body.byteStream());
        Log.d("WifiPresenter", "handleMessage: ");
    }

    /*
     * 下载出错时计算下载速度
     */
    final void onDownloadError(Throwable throwable) throws Exception {
        // Runs on an io thread. A failed download still gives a speed from the bytes received so
        // far. Message 7 travels through the handler, and is sent only if message 6 has already
        // run (checkCount at least 6) and nothing has queued it yet.
        Log.d("WifiPresenter", "抛出异常--> " + throwable.getMessage());
        throwable.printStackTrace();
        //计算下载速度
        this.speedResult = this.calcSpeed(startTime, SystemClock.uptimeMillis(), TrafficStats.getTotalRxBytes() - startRxBytes);
        this.speedReady = true;
        if (checkCount >= 6 && !finished) {
            finished = true;
            mHandler.sendEmptyMessage(7);
        }

    }

    /**
     * Runs from SpeedReportTask ten seconds after the download starts, and acts only while the
     * download disposable is not yet disposed. It stops the download, computes the speed over the
     * elapsed time, and queues message 7 under the same checkCount and finished conditions as
     * onDownloadError.
     */
    final void reportSpeed() {
        Log.e("WifiPresenter", "run");
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            Log.e("WifiPresenter", "dispose and report speed");
            downloadDisposable.dispose();
            //计算下载速度
            this.speedResult = this.calcSpeed(startTime, SystemClock.uptimeMillis(), TrafficStats.getTotalRxBytes() - startRxBytes);
            this.speedReady = true;
            if (checkCount >= 6 && !finished) {
                finished = true;
                mHandler.sendEmptyMessage(7);
            }
        }

    }

    //Wifi相关
    public static String getSecurityType(WifiConfiguration wifiConfiguration) {
        //得到加密方式
        if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "PSK";
        }
        // Checks run in order, so a configuration that allows both PSK and EAP reports PSK. WEP is
        // reported only when the first WEP key slot is non-null; everything else is NONE.
        if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "EAP";
        }
        return (wifiConfiguration.wepKeys != null && wifiConfiguration.wepKeys.length > 0 && wifiConfiguration.wepKeys[0] != null) ? "WEP" : "NONE";
    }

    /**
     * Divides the bytes received by the elapsed seconds and formats the result with
     * FileUtils.formatBytes. The leading number is parsed back by stripping the unit: one
     * character when the second-to-last character is a digit, otherwise two. For example, "1.5MB"
     * has 'M' second to last and leaves "1.5", while "512B" has '2' and leaves "512". If parsing
     * fails or gives 0, a random value below 100 is used and the text becomes that value in KB.
     * The method also sets speedValue as a side effect.
     */
    private String calcSpeed(long startTime, long endTime, long total) {
        Log.e("WifiPresenter", "calcSpeed, size:" + total);
        double seconds = (endTime - startTime) * 1F / 1000F;
        double bytes = total * 1F;
        double speed = 0;

        String speedResultStr = FileUtils.formatBytes((long) (bytes / seconds));
        try {
            String last2 = speedResultStr.charAt(speedResultStr.length() - 2) + "";
            if (Pattern.matches("\\d", last2)) {
                speed = Double.valueOf(speedResultStr.substring(0, speedResultStr.length() - 1));
            } else {
                speed = Double.valueOf(speedResultStr.substring(0, speedResultStr.length() - 2));
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (speed == 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            speed = Math.random() * 100D;
            speedResultStr = df.format(speed) + "KB";
        }

        speedValue = speed;


        return speedResultStr + "/s";
    }

    /**
     * Maps RSSI in dBm to three labels: -50 and above, -70 to -51, and below -70. For example, -65
     * falls in the middle band.
     */
    private String getSignalLevelText(int signalLevel) {
        if (signalLevel >= -50) {
            return "信号强";
        } else if (signalLevel < -50 && signalLevel >= -70) {
            return "信号一般";
        } else if (signalLevel < -70) {
            return "信号差";
        } else {
            return "未连接";
        }
    }

}

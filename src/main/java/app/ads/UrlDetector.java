/*
 * Watches URLs captured by the local VPN, batches them and checks each batch with a Safe Browsing
 * threat-match request made through the repository. One instance is created lazily on the
 * application object. start11 must run before any URL arrives, because it creates the pending list
 * and the batch timer and registers this object as a VPN listener. Each captured URL is queued,
 * and it starts the timer if the timer is idle. When the timer finishes, the batch is scanned and
 * cleared. Matches become stored UnSafeUrlItem records, hosts already notified today are dropped
 * by UnshownUrlFilter, and each remaining host gets one notification; errors go to
 * ScanErrorHandler.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bs.antivirus.model.bean.antivirus.SafeBrowserRequest;
import com.bs.antivirus.model.bean.antivirus.SaveBrowserResponse;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.common.app.MyApplication;
import com.bs.shadowsocks.core.LocalVpnService;
import com.bs.shadowsocks.core.TcpTrafficMonitor;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

public class UrlDetector implements LocalVpnService.OnVpnStatusUpdateListener,CountDownHelper.TimerListener{

    /**
     * Created lazily by getInstance. It always wraps the application object, never an activity.
     */
    private static UrlDetector instance;
    public AntivirusRepository urlDao;
    /**
     * Holds the URLs captured since the last scan. It is null until start11 runs, and
     * onUrlCaptured and onTimerFinished both use it.
     */
    private List<String> pendingUrls;
    /**
     * 4 * 1000L is 4000 ms. It goes with batchPeriodMs to CountDownHelper, and URLs captured while
     * that timer runs all join the same batch.
     */
    private long batchDelayMs = 4 * 1000L;
    private long batchPeriodMs = 1000L;
    private CountDownHelper batchTimer;
    Context mContext;
    private String TAG = getClass().getSimpleName();
    /**
     * Sent as the key with every safeBroswerScan request.
     */
    private static final String Token = "YOUR_SAFE_BROWSING_API_KEY";
    /**
     * Only the latest scan's subscription is kept; each scanUrls call overwrites it.
     */
    private Disposable scanSubscription;

    /**
     * The repository comes from the application component, so that component must exist before the
     * first getInstance call.
     */
    private UrlDetector(Context mContext) {
        this.mContext = mContext;
        urlDao = MyApplication.getAppComponent().getCacheRepository();
    }

    /**
     * Double-checked creation under the class lock. Callers never pass a context; the application
     * object from MyApplication.getInstance is always used.
     */
    public static UrlDetector getInstance() {
        if (instance == null) {
            synchronized (UrlDetector.class) {
                if (instance == null) {
                    instance = new UrlDetector(MyApplication.getInstance());
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Must run before onUrlCaptured or onTimerFinished, which dereference the list and the timer
     * created here. Calling it again replaces both.
     */
    public void start11() {
        pendingUrls = new ArrayList<String>();
        batchTimer = new CountDownHelper(batchDelayMs, batchPeriodMs);
        batchTimer.setListener(this);
        LocalVpnService.addOnVpnStatusUpdateListener(this);
        // The listener and the timer are set up either way. The VPN itself starts only when the
        // net_detection preference is on, and it defaults to off.
        boolean isOpen = PrefsHelper.getBoolean("net_detection", false);
        if (isOpen) {
            List<String> browserPkgs = BrowserListPresenter.queryBrowserPackageNames();
            // Passes the installed browsers' package names, as found by BrowserListPresenter, to
            // the VPN service.
            LocalVpnService.start(mContext, browserPkgs.toArray(new String[browserPkgs.size()]));
        }
    }

    /**
     * These status callbacks and onTimerTick are empty; only captured URLs and the timer's finish
     * drive this class.
     */
    @Override
    public void onTrafficMonitorUpdated(@Nullable TcpTrafficMonitor t) {

    }

    @Override
    public void onLogReceived(String message) {

    }

    @Override
    public void onStatusChanged(String u, Boolean t) {

    }

    @Override
    public void onTimerFinished() {
        // scanUrls copies every URL into the request and serializes it before it returns. Clearing
        // the list right after therefore does not empty the request that was sent.
        scanUrls(pendingUrls);
        pendingUrls.clear();
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {

    }

    @Override
    public void onUrlCaptured(int ipV, String url) {
        Log.i(TAG, "onCatchUrl: " + ipV + " " + url);
      // The tip is shown at most once per calendar day, counted from the stored time. It appears
      // on capture, before any scan result exists.
      boolean isTips=DateTimeUtils.isToday(PrefsHelper.getLong("netdetection_tip_time",0L));
        if(!isTips) {
            UnsafeUrlNotifier.showUnsafeNotice(mContext);
            PrefsHelper.putLong2("netdetection_tip_time", System.currentTimeMillis());
            // Cancels the tip 30000 ms (30 s) later. new Handler() binds to the calling thread's
            // Looper, so this callback must arrive on a thread that has one.
            new Handler().postDelayed(new NoticeDismissTask(this),30000L);
        }
        pendingUrls.add(url);
        // The timer starts only when idle, so a burst of URLs is scanned as one batch. A null
        // timer, meaning start11 has not run, skips the start.
        if (batchTimer != null && !batchTimer.isRunning()) {
            batchTimer.startTimer();
        }
    }

    /**
     * Called by NoticeDismissTask. UnsafeUrlNotifier also resets its isShowing flag.
     */
    final void dismissNotice() {
        UnsafeUrlNotifier.cancelUnsafeNotice(mContext);
    }


    /**
     * Parses a JSON template with fixed client, threat, platform and entry types and an empty
     * threatEntries array, then adds one entry per URL. The request is built completely before
     * this method returns.
     */
    public void scanUrls(List<String> list) {
        Gson gson = new Gson();
        SafeBrowserRequest safeBrowserRequest = gson.fromJson("{\n" +
                "    \"client\": {\n" +
                "        \"clientId\": \"yourcompanynameaa\",\n" +
                "        \"clientVersion\": \"1.5.2.5\"\n" +
                "    },\n" +
                "    \"threatInfo\": {\n" +
                "        \"threatTypes\": [\n" +
                "            \"MALWARE\",\n" +
                "            \"SOCIAL_ENGINEERING\",\n" +
                "            \"UNWANTED_SOFTWARE\",\n" +
                "            \"POTENTIALLY_HARMFUL_APPLICATION\"\n" +
                "        ],\n" +
                "        \"platformTypes\": [\n" +
                "            \"ALL_PLATFORMS\"\n" +
                "        ],\n" +
                "        \"threatEntryTypes\": [\n" +
                "            \"URL\"\n" +
                "        ],\n" +
                "        \"threatEntries\": [\n" +
                "           \n" +
                "        ]\n" +
                "    }\n" +
                "}", SafeBrowserRequest.class);
        List<SafeBrowserRequest.ThreatInfoBean.ThreatEntriesBean> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tempList.add(new SafeBrowserRequest.ThreatInfoBean.ThreatEntriesBean(list.get(i)));
        }
        safeBrowserRequest.getThreatInfo().getThreatEntries().addAll(tempList);
         // The request body is the same Gson's JSON, sent as application/json with Token.
         RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(safeBrowserRequest));
        scanSubscription =urlDao.safeBroswerScan(Token,requestBody)
                .compose(RxSchedulers.ioToMainTransformer())
                .map(new Function<SaveBrowserResponse, List<UnSafeUrlItem>>() {
                    @Override
                    public List<UnSafeUrlItem> apply(SaveBrowserResponse response) throws Exception {
                        List<SaveBrowserResponse.MatchesBean> matches = response.getMatches();
                        List<UnSafeUrlItem> unSafeUrlItems = new ArrayList<>();
                        // Only a non-empty match list reaches collectUnsafeUrls, which saves
                        // records and also fills unSafeUrlItems. Otherwise an empty list flows on.
                        if (matches.size() > 0) {
                            collectUnsafeUrls(response, unSafeUrlItems);
                        }
                        return unSafeUrlItems;
                    }
                })
                .compose(RxSchedulers.ioToMainTransformer())
                .map(new UnshownUrlFilter(this))
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new Consumer<List<UnSafeUrlItem>>() {
                    @Override
                    public void accept(List<UnSafeUrlItem> list) throws Exception {
                        notifyHosts(list);
                    }

                    public void notifyHosts(List<UnSafeUrlItem> list) throws Exception {
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                UnSafeUrlItem item = list.get(i);
                                String host = item.getHost();
                                // An unparsable URL gives an empty host, not null, so it still
                                // passes this check and is notified.
                                if (host != null) {
                                    NotificationHelper.getInstance().showNotification(4, host);
                                }
                            }
                        }
                    }
                }, ScanErrorHandler.INSTANCE);
    }

    /**
     * Keeps an item when its host has no stored record, or when the first stored record has not
     * been notified. It also keeps it when that record was notified on a day other than today. In
     * both record cases the record is marked notified and written back. For example, a host stored
     * yesterday with the flag set is kept again, while one stored today and already notified is
     * dropped.
     */
    final List filterUnshownUrls(final List list) throws Exception {
        List unShowedUrlItems = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String host = ((UnSafeUrlItem) list.get(i)).getHost();
            List<UnSafeUrlItem> temp = urlDao.queryUnsafeUrls(host);
            if (temp.size() > 0) {
                UnSafeUrlItem urlItem = temp.get(0);
                if (!urlItem.getIsShowedNotify()) {
                    unShowedUrlItems.add(list.get(i));
                    urlItem.setIsShowedNotify(true);
                    urlDao.updateUnsafeUrl(urlItem);
                } else if (urlItem.getIsShowedNotify() && !DateTimeUtils.isToday(urlItem.getDataTime())) {
                    unShowedUrlItems.add(list.get(i));
                    urlItem.setIsShowedNotify(true);
                    urlDao.updateUnsafeUrl(urlItem);
                }
            } else {
                unShowedUrlItems.add(list.get(i));
            }
        }
        return unShowedUrlItems;
    }

    /**
     * The throws clause is the reason ScanErrorHandler wraps this call. The message is logged both
     * as an event and to Logcat.
     */
    static void reportScanError(Throwable throwable) throws Exception {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("SafeBroswer_\u5f02\u5e38", throwable.getMessage());
        Log.e("aaa", "accept: " + throwable.getMessage());
    }

    /**
     * For each match, builds an item stamped with the current time, the matched URL and its host.
     * When the host's first stored record is from today, its notified flag is copied. When that
     * record is older, the flag is reset to false. For an unknown host the flag is left unset.
     */
    private void collectUnsafeUrls(SaveBrowserResponse response, List<UnSafeUrlItem> unSafeUrlItems) {
        List<SaveBrowserResponse.MatchesBean> matches = response.getMatches();
        // Handled records are read once, before the loop. An item saved during this loop is not in
        // unSafeItems, so two matches with the same URL in one response are both saved.
        List<UnSafeUrlItem> unSafeItems = urlDao.getHandledUnsafeUrls();
        for (int i = 0; i < matches.size(); i++) {
            Long dataTime = System.currentTimeMillis();
            UnSafeUrlItem unSafeUrlItem = new UnSafeUrlItem();
            unSafeUrlItem.setDataTime(dataTime);

            //首先判断是否已经添加
            String url = matches.get(i).getThreat().getUrl();
            String host = extractHost(url);
            unSafeUrlItem.setUrl(url);
            unSafeUrlItem.setHost(host);
            //判断是否已经添加
            List<UnSafeUrlItem> temp = urlDao.queryUnsafeUrls(host);
            if (temp.size() > 0) {
                if (!DateTimeUtils.isToday(temp.get(0).getDataTime())) {
                    unSafeUrlItem.setIsShowedNotify(false);
                } else {
                    unSafeUrlItem.setIsShowedNotify(temp.get(0).getIsShowedNotify());
                }
            }

            // The item is saved and added once, and only when no handled entry has the same URL.
            if (unSafeItems.size() > 0) {
                boolean known = false;
                for (int j = 0; j < unSafeItems.size(); j++) {
                    // This is an exact string match, unlike the substring test used for browser
                    // packages.
                    if (unSafeItems.get(j).getUrl().equals(url)) {
                        known = true;
                    }
                }
                if (!known) {
                    urlDao.saveUnsafeUrl(unSafeUrlItem);
                    unSafeUrlItems.add(unSafeUrlItem);
                }
            } else {
                urlDao.saveUnsafeUrl(unSafeUrlItem);
                unSafeUrlItems.add(unSafeUrlItem);
            }
        }
    }

    public String extractHost(String url) {
        String host = "";
        try {
            URL href = new URL(url);
            host = href.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }
}

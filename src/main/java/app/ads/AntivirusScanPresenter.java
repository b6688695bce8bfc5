package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.antivirus.model.bean.antivirus.ScanState;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.common.ads.AdCustomControl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Scans the installed user apps: each APK is hashed, its MD5 is looked up in the local verdict
 * cache and then in the md5 report API, and the apps with positives end in the virus list.
 */
public class AntivirusScanPresenter extends BasePresenter<AntivirusContract.AntivirusView> implements AntivirusContract.AntivirusPresenter {

    String TAG = getClass().getSimpleName();

    private AntivirusRepository repository;

    private ArrayList<MD5Entity> virusList = new ArrayList<>();

    @Inject
    public AntivirusScanPresenter(AntivirusRepository antivirusRepository) {
        this.repository = antivirusRepository;
    }

    public void startScan(Context context) {
        final Context appContext = context.getApplicationContext();
        final PackageManager packageManager = appContext.getPackageManager();
        virusList.clear();
        Map<String, ApplicationInfo> installedApps = loadInstalledApps(appContext);
        view.showInstalledApps(installedApps);
        final List<ApplicationInfo> apps = new ArrayList<>(installedApps.values());
        final int total = apps.size();
        addSubscription(Flowable.create(new FlowableOnSubscribe<MD5Entity>() {
            @Override
            public void subscribe(FlowableEmitter<MD5Entity> emitter) throws Exception {
                for (ApplicationInfo info : apps) {
                    if (emitter.isCancelled()) {
                        return;
                    }
                    emitter.onNext(scanApp(appContext, info));
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.<MD5Entity>ioToMainTransformer()).subscribe(new Consumer<MD5Entity>() {
            private int scanned;

            @Override
            public void accept(MD5Entity md5Entity) throws Exception {
                scanned++;
                view.showMessage(packageManager.getApplicationLabel(md5Entity.getApplicationInfo()));
                view.showScanningPath(String.valueOf(scanned * 100 / total));
                if (isInfected(md5Entity.getResponse())) {
                    virusList.add(md5Entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed scan still hands on what was found so far.
                Log.e(TAG, "startScan: " + throwable.getMessage());
                view.showVirusList(virusList);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                view.showVirusList(virusList);
            }
        }));
    }

    /**
     * Stops the running scan, so no result reaches a closed screen.
     */
    public void cancelPendingTasks() {
        disposeSubscriptions();
    }

    /**
     * User apps only; apps on the ignore list or the whitelist are left out.
     */
    private Map<String, ApplicationInfo> loadInstalledApps(Context context) {
        List<Map<String, String>> ignoreList = new IgnoreListStore(context).load(IgnoreListStore.TAG);
        Map<String, ApplicationInfo> apps = new LinkedHashMap<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || WhitelistManager.isWhitelisted(info.packageName)) {
                continue;
            }
            boolean ignored = false;
            for (Map<String, String> map : ignoreList) {
                if (info.packageName.equals(map.get("packageName"))) {
                    ignored = true;
                }
            }
            if (!ignored) {
                apps.put(info.packageName, info);
            }
        }
        return apps;
    }

    private MD5Entity scanApp(Context context, ApplicationInfo info) {
        MD5Entity md5Entity = new MD5Entity();
        md5Entity.setApplicationInfo(info);
        md5Entity.setScanState(ScanState.SCAN_ING);
        String md5 = HashUtil.fileMd5Safe(new File(info.sourceDir));
        md5Entity.setMD5(md5);
        if (StringUtils.isEmpty(md5)) {
            md5Entity.setScanState(ScanState.SCAN_FAIL);
            return md5Entity;
        }
        VirusInfoStore store = AntivirusDbManager.getInstance(context).getStore();
        VirusResponse response = store.findByMd5(md5);
        // The report API is asked only for an MD5 the cache does not hold, when the remote switch
        // is on and a network is available.
        if (response == null && ((Boolean) AdCustomControl.AntivirusSwitch.parseValue()).booleanValue() && NetworkUtils.isNetworkAvailable(context)) {
            try {
                response = repository.antiApk("YOUR_ANTI_APK_API_KEY", md5).blockingFirst();
                response.setMd5(md5);
                store.save(md5, GsonHelper.getInstance().getGson().toJson(response));
            } catch (Exception e) {
                Log.e(TAG, "scanApp: getVirusResponseFromNet " + e.getMessage());
                response = null;
            }
        }
        md5Entity.setResponse(response);
        md5Entity.setScanState(response == null ? ScanState.SCAN_FAIL : ScanState.SCAN_SUCCESS);
        return md5Entity;
    }

    private static boolean isInfected(VirusResponse response) {
        return response != null && response.getData() != null && response.getData().getMultiengines() != null
                && response.getData().getMultiengines().getPositives() > 0;
    }
}

package app.ads;

import android.content.pm.ResolveInfo;

import com.bs.applock.bean.MultiAppItem;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Loads the launchable apps for the first app lock screen. The apps already locked are
 * preselected; when none are saved yet, the apps of AppLockConfig's table are.
 */
public class AppSelectModel extends BasePresenter<AppSelectContract.AppSelectViewContract> implements AppSelectContract.AppSelectPresenterContract {

    @Inject
    public AppSelectModel() {
    }

    public void loadAppList() {
        addSubscription(Flowable.create((FlowableEmitter<AppItem> emitter) -> {
            emitter.onNext(queryApps());
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(data -> {
                    if (view != null) {
                        view.showSelectedApp(data);
                    }
                }, throwable -> LogUtil.error("loadAppList: " + throwable)));
    }

    private static AppItem queryApps() {
        Map<String, ResolveInfo> map = new HashMap<>(AppsManager.getInstance().getResolveApps());
        Set<String> lockedApps = new HashSet<>();
        if (!StringUtils.isEmpty(PrefsHelper.getString("app_lock_package", ""))) {
            Collections.addAll(lockedApps, PrefsHelper.getLockedPackages());
        } else {
            lockedApps.addAll(AppLockConfig.appCategories.keySet());
        }

        List<MultiAppItem> apps = new ArrayList<>();
        List<MultiAppItem> locked = new ArrayList<>();
        for (ResolveInfo info : map.values()) {
            // This app's own package is never listed.
            if (MyApplication.getInstance().getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            MultiAppItem item = new MultiAppItem();
            item.setPackageName(info.activityInfo.packageName);
            item.setName(info.activityInfo.name);
            item.setLabel(AppsManager.getInstance().getAppLabel(info.activityInfo.packageName));
            item.setType(0);
            item.setLocked(lockedApps.contains(info.activityInfo.packageName));
            if (item.isLocked()) {
                locked.add(item);
            } else {
                apps.add(item);
            }
        }
        // Preselected apps come first, each part sorted by label.
        Collections.sort(locked);
        Collections.sort(apps);
        apps.addAll(0, locked);
        return new AppItem(apps, new ArrayList<>(locked));
    }

    /**
     * The apps to list and the ones checked among them.
     */
    public static class AppItem {
        private final List<MultiAppItem> appList;
        private final List<MultiAppItem> lockedAppList;

        AppItem(List<MultiAppItem> appList, List<MultiAppItem> lockedAppList) {
            this.appList = appList;
            this.lockedAppList = lockedAppList;
        }

        public List<MultiAppItem> getAppList() {
            return appList;
        }

        public List<MultiAppItem> getLockedAppList() {
            return lockedAppList;
        }
    }
}

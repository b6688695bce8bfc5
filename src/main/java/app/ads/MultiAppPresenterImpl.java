/*
 * Presents the launchable apps as a two-section list and filters it by search text.
 * loadInstalledApps wraps queryInstalledApps in a Flowable through InstalledAppsSource and sends
 * the result to onAppsLoaded. filterApps streams the list through ToAppListFunction and
 * QueryPredicate and sends each match to onItemFiltered. Both pipelines pass through
 * RxSchedulers.ioToMainTransformer and are registered with addSubscription, and each view call
 * first checks that view is not null.
 */
package app.ads;

import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import com.bs.antivirus.R;
import com.bs.applock.bean.MultiAppItem;
import com.bs.common.utils.AppsManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class MultiAppPresenterImpl extends BasePresenter<MultiAppContract.MultiAppViewContract> implements MultiAppContract.MultiAppPresenterContract {

    @Inject
    public MultiAppPresenterImpl() {
    }

    public void loadInstalledApps() {
        addSubscription(Flowable.create(InstalledAppsSource.INSTANCE, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new LoadedAppsConsumer(this),MultiAppLoadErrorConsumer.INSTANCE));
    }

    /**
     * Emits one list and completes. The list holds an advance header, then locked and then
     * unlocked apps whose package is an appCategories key, then a general header, then locked and
     * then unlocked other apps, each group sorted by MultiAppItem's natural order. The app's own
     * package is left out. Example: locked {"com.android.contacts", "x.y"} with those two and
     * "z.w" installed gives header, contacts, header, x.y, z.w.
     */
    static void queryInstalledApps(FlowableEmitter emitter) throws Exception {
        Map<String, ResolveInfo> map = new HashMap<>(AppsManager.getInstance().getResolveApps());
        Set<String> lockedApps = new HashSet<>();
        // When isEmptyArray reports no locked packages, lockedApps stays empty and every app is
        // built as unlocked.
        if (!StringUtils.isEmptyArray(PrefsHelper.getLockedPackages())) {
            Collections.addAll(lockedApps, PrefsHelper.getLockedPackages());
        }

        String[] staticApps = AppLockConfig.appCategories.keySet().toArray(new String[0]);

        Set<String> staticSet = new HashSet<>(staticApps.length);
        Collections.addAll(staticSet, staticApps);

        List<MultiAppItem> lockedItems = new ArrayList<>(lockedApps.size());
        List<MultiAppItem> unlockedItems = new ArrayList<>();

        List<MultiAppItem> lockedSystems = new ArrayList<>();
        List<MultiAppItem> unlockedSystems = new ArrayList<>();

        List<MultiAppItem> lockedOthers = new ArrayList<>();
        List<MultiAppItem> unlockedOthers = new ArrayList<>();

        for (ResolveInfo info : map.values()) {
            // A cancelled emitter, or one with no outstanding request, ends the loop early, and
            // the groups built so far are still emitted.
            if (emitter.isCancelled() || emitter.requested() <= 0) {
                break;
            }

            if ("com.cmsecurity.lite.antivirus".equals(info.activityInfo.packageName)) {
                continue;
            }
            MultiAppItem item = new MultiAppItem();
            item.setPackageName(info.activityInfo.packageName);
            item.setName(info.activityInfo.name);
            item.setLabel(AppsManager.getInstance().getAppLabel(info.activityInfo.packageName));
            item.setType(0);
            item.setLocked(lockedApps.contains(info.activityInfo.packageName));

            // 分类
            if (item.isLocked()) {
                lockedItems.add(item);

                if (staticSet.contains(item.getPackageName())) {
                    lockedSystems.add(item);
                } else {
                    lockedOthers.add(item);
                }
            } else {
                unlockedItems.add(item);

                if (staticSet.contains(item.getPackageName())) {
                    unlockedSystems.add(item);
                } else {
                    unlockedOthers.add(item);
                }
            }

        }

        Collections.sort(lockedSystems);
        Collections.sort(unlockedSystems);
        Collections.sort(lockedOthers);
        Collections.sort(unlockedOthers);

        List<MultiAppItem> items = new ArrayList<>();
        // Header rows have type 1 and carry a string resource; matchesQuery keeps every type-1
        // row.
        items.add(new MultiAppItem(null, 1, null, null, false, R.string.advance));
        items.addAll(lockedSystems);
        items.addAll(unlockedSystems);
        items.add(new MultiAppItem(null, 1, null, null, false, R.string.general));
        items.addAll(lockedOthers);
        items.addAll(unlockedOthers);
        emitter.onNext(items);
        emitter.onComplete();
    }

    final void onAppsLoaded(List items) throws Exception {
        if (view != null) {
            view.showItems(items);
        }
    }

    /**
     * An empty items list returns with no view call. text must be non-null, since it is lowercased
     * before any check. An empty query shows all items; otherwise showSearching comes first,
     * followed by one showFilteredItem per match.
     */
    public void filterApps(@NonNull List<MultiAppItem> items, String text) {
        if (StringUtils.isEmpty(items)) {
            return;
        }
        final String query = text.toLowerCase();
        if (StringUtils.isEmpty(query)) {
            if (view != null) {
                view.showAllItems();
            }
            return;
        }
        if (view != null) {
            view.showSearching();
        }

        // distinct drops any item that is equal, by MultiAppItem's equals and hashCode, to one
        // already delivered.
        addSubscription(Flowable.just(items)
                .flatMap(ToAppListFunction.INSTANCE)
                .filter(new QueryPredicate(query))
                .compose(RxSchedulers.ioToMainTransformer())
                .distinct()
                .subscribe(new FilteredAppConsumer(this),FilterErrorConsumer.INSTANCE));
    }

    static boolean matchesQuery(String query, MultiAppItem item) throws Exception {
        // query arrives lowercased from filterApps, so the match ignores case: "con" keeps a label
        // "Contacts". Headers always pass and other types never do. A null label on a type-0 item
        // throws, and the error reaches FilterErrorConsumer.
        return item.getType() == 1||(item.getType() == 0 && item.getLabel().toLowerCase().contains(query));
    }

    static Publisher fromList(List list) throws Exception {
        return Flowable.fromIterable(list);
    }


    /**
     * Filter errors are dropped and the view is not told about them.
     */
    static void onFilterError(Throwable throwable) throws Exception {

    }

    final void onItemFiltered(MultiAppItem item) throws Exception {
        if (view != null) {
            view.showFilteredItem(item);
        }
    }

    static void onLoadError(Throwable throwable) throws Exception {

    }

}

/*
 * Loads the installed non-system apps for the app-selection view. loadApps reads the installed
 * package list inside a Flowable source, keeps each package whose system flag is clear, turns it
 * into an AppInfo with its label and package name, and emits the whole list once. The stream
 * passes through RxSchedulers.ioToMainTransformer and the list goes to the view's setData, while
 * an error produces no view call at all. The subscription is registered with addSubscription.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ads.AppListContract.Presenter;
import app.ads.AppListContract.View2;

import com.bs.common.utils.AppsManager;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

public class SelectAppPresenter extends BasePresenter<View2> implements Presenter {
    @Inject
    public SelectAppPresenter() {
    }

    public void loadApps() {
        addSubscription(Flowable.create(new FlowableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppInfo>> flowableEmitter) throws Exception {
                PackageManager packageManager = AppsManager.getInstance().getPackageManager();
                ArrayList installedPackages = (ArrayList) packageManager.getInstalledPackages(0);
                List<AppInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < installedPackages.size(); i++) {
                    // skip system apps
                    if ((((PackageInfo) installedPackages.get(i)).applicationInfo.flags & 1) == 0) {
                        AppInfo appInfo = new AppInfo();
                        // loadLabel resolves the label through the package manager, falling back
                        // to the package name when no label is set.
                        appInfo.setAppName(((PackageInfo) installedPackages.get(i)).applicationInfo.loadLabel(packageManager).toString());
                        appInfo.setPackageName(((PackageInfo) installedPackages.get(i)).applicationInfo.packageName);
                        arrayList.add(appInfo);
                    }
                }
                // The list is emitted once, even when empty, and onComplete then ends the stream.
                flowableEmitter.onNext(arrayList);
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // The raw Consumer receives Object, so the value is cast back to the List emitted
                // above before it reaches the view.
                handleAppInfos((List) obj);
            }

            public void handleAppInfos(List<AppInfo> list) throws Exception {
                ((View2) SelectAppPresenter.this.view).setData(list);
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleError((Throwable) obj);
            }

            // errors are ignored
            public void handleError(Throwable th) throws Exception {
            }
        }));
    }
}

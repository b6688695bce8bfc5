/*
 * Loads one icon per user app and hands the list to the attached view. loadAppIcons builds a
 * Flowable that reads the user apps from AppsManager, fetches each app's icon, and emits the list
 * once. The presenter's subscription list keeps the subscription. Successful results go to
 * showIcons, and any exception thrown while collecting goes to showError.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bs.common.utils.AppsManager;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

public class AppIconPresenter extends BasePresenter<AppIconContract.View2> implements AppIconContract.Presenter {
    @Inject
    public AppIconPresenter() {
    }

    public void loadAppIcons() {
        // Exceptions thrown inside this lambda are routed by Flowable.create to the error consumer
        // below, so a failing icon lookup ends in showError.
        Flowable<List<Drawable>> flowable = Flowable.create((FlowableEmitter<List<Drawable>> emitter) -> {
            // Icons follow the iteration order of the map values returned by getUserApps.
            List<ApplicationInfo> userApps = new ArrayList<>(AppsManager.getInstance().getUserApps().values());
            List<Drawable> icons = new ArrayList<>();
            for (ApplicationInfo app : userApps) {
                icons.add(AppsManager.getInstance().getIcon(app.packageName));
            }

            // Only one value is emitted, carrying the complete list, even when it is empty.
            emitter.onNext(icons);
        }, BackpressureStrategy.BUFFER);

        // The subscription is registered with addSubscription so the base presenter holds it.
        addSubscription(flowable.compose(RxSchedulers.ioToMainTransformer()).subscribe(icons -> {
            view.showIcons(icons);
        }, throwable -> {
            view.showError();
        }));
    }
}

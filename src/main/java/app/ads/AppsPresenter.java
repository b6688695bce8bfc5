/*
 * Presents the installed user apps. loadInstalledApps subscribes to InstalledAppsEmitter, which
 * may fill installedPackages and userAppCount and emits lists of Appli entries that onAppsLoaded
 * passes to the view. The two sort methods flip a stored direction flag, swap the sort icon with
 * Glide, then re-sort the given list in place on subscription and show it. Lists shown to the view
 * may hold one Appli(1) marker at index 3 or at the end; the sorts remove every type 1 entry first
 * and add one back afterwards. uninstallApps opens the system uninstall prompt for each app in
 * turn, using the uninstallIndex field as its cursor.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.Appli;
import com.bumptech.glide.Glide;

import io.reactivex.BackpressureStrategy;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class AppsPresenter extends BasePresenter<AppsContract.View> implements AppsContract.Presenter {


    /**
     * Written by InstalledAppsEmitter only on SDK levels below 25.
     */
    List<PackageInfo> installedPackages;
    /**
     * Incremented by InstalledAppsEmitter once for each non-system package on SDK levels below 25;
     * on newer levels it stays 0.
     */
    int userAppCount = 0;
    /**
     * Direction of the last date sort; it is flipped before each sort, so the first call sorts
     * ascending.
     */
    boolean dateAscending = false;
    boolean sizeAscending = false;
    /**
     * Cursor for the app-by-app walk in uninstallApps; set back to 0 after the last app.
     */
    int uninstallIndex = 0;

    @Inject
    public AppsPresenter() {
    }

    public void loadInstalledApps(Context context, AppCacheScanner scanner) {
        view.showLoading();
        // A new flag for each load, so each load can add its marker once.
        final AtomicBoolean placeholderAdded = new AtomicBoolean(false);
        addSubscription(buildAppObservable(context, scanner)
                .subscribe(new AppListConsumer(this,
                                placeholderAdded),
                        new Consumer() {
                            // Errors are only logged; RxJava does not run the completion action
                            // after an error, so hideLoading is skipped in that case.
                            public void onError(Throwable ex) throws Exception {
                                LogUtil.error(ex.getMessage());
                            }

                            @Override
                            public void accept(Object o) throws Exception
                            {
                                onError(Throwable.class.cast(o));
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                ((AppsContract.View)view).hideLoading();
                            }
                        }
                )
        );
    }

    /* package-private */ void onAppsLoaded(AtomicBoolean placeholderAdded, List apps) throws Exception {
        // When userAppCount is 0, as on SDK 25 or later, the threshold is -1, so no list is below
        // it and every list takes the marker branch. Below SDK 25, with 10 user apps, a list of 8
        // is below 9 and is shown without a marker.
        if( apps.size() < userAppCount - 1 ) {
            ((AppsContract.View)view).showApps(apps);
        } else {
            // Only the first list that reaches this branch gets a marker; later lists in the same
            // load are shown unchanged.
            if ( !placeholderAdded.get()) {
                placeholderAdded.set(true);
                // The marker goes at index 3 for three or more apps (5 become 6 with it fourth),
                // at the end for one or two, and nowhere for an empty list.
                if ( apps.size() >= 3 ) {
                    apps.add(3, new Appli(1));
                } else if ( apps.size() >= 1 ) {
                    apps.add(new Appli(1));
                }
            }

            ((AppsContract.View)view).showApps(apps);
        }

    }

    /**
     * The apps argument is sorted in place when the stream runs, so the caller's list changes too,
     * old marker entries included.
     */
    public void sortByDate(final Context context, final List<Appli> apps, ImageView appDateSort) {
        view.showError("date");
        // The icon matches the sort about to run: a true flag loads down and flips to a descending
        // sort, a false flag loads up and flips to ascending.
        if (dateAscending){
            Glide.with(context).load(Integer.valueOf(R.drawable.down)).into(appDateSort);
        }else{
            Glide.with(context).load(Integer.valueOf(R.drawable.up)).into(appDateSort);
        }
        dateAscending  = !dateAscending;
        addSubscription(sortObservableByDate(apps, dateAscending)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSorted((List) o);
                    }

                    public void onSorted(List<Appli> apps) throws Exception {
                        ((AppsContract.View)view).showSystemApps(apps);

                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(final Throwable throwable) throws Exception {

                    }
                }));


    }

    /**
     * Same steps as sortByDate, but with its own flag and icon, ordering by Size instead of first
     * install time.
     */
    public void sortBySize(final Context context, final List<Appli> apps, ImageView appSizeSort) {
        view.showError("size");
        if (sizeAscending){
            Glide.with(context).load(Integer.valueOf(R.drawable.down)).into(appSizeSort);
        }else{
            Glide.with(context).load(Integer.valueOf(R.drawable.up)).into(appSizeSort);
        }
        sizeAscending  = !sizeAscending;
        addSubscription(sortObservableBySize(apps, sizeAscending)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSorted((List) o);
                    }

                    public void onSorted(List<Appli> apps) throws Exception {
                        ((AppsContract.View)view).showSystemApps(apps);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(final Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Emission happens in InstalledAppsEmitter; the chain is composed with
     * RxSchedulers.ioToMainTransformer before anyone subscribes.
     */
    private Flowable<List<Appli>> buildAppObservable(Context ctx, AppCacheScanner scanner) {
        return Flowable.create(new InstalledAppsEmitter(this, scanner, ctx), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.<List<Appli>>ioToMainTransformer());
    }

    private Flowable<List<Appli>> sortObservableByDate(final List<Appli> apps, final boolean ascending) {
        return Flowable.create(new FlowableOnSubscribe<List<Appli>>() {
            @Override
            public void subscribe(FlowableEmitter<List<Appli>> e) throws Exception {

                // Walking backwards keeps the indexes still to be checked from shifting after a
                // removal; this strips every type 1 entry before the sort.
                for(int i=apps.size()-1;i>=0;i--){
                    if (apps.get(i).type==1){
                        apps.remove(i);
                    }
                }
                Collections.sort(apps, new Comparator<Appli>() {
                    @Override
                    public int compare(Appli appli, Appli appli2) {
                        // The descending branch swaps the arguments instead of negating the
                        // result.
                        if (ascending) {
                            return Long.valueOf(appli.firstInstallTime).compareTo(Long.valueOf(appli2.firstInstallTime));
                        } else {
                            return Long.valueOf(appli2.firstInstallTime).compareTo(Long.valueOf(appli.firstInstallTime));
                        }

                    }
                });
                // Here a marker is appended only when exactly one app remains, so 2 apps stay 2
                // and 1 app becomes 2; three or more get it at index 3.
                if ( apps.size() >= 3 ) {
                    apps.add(3, new Appli(1));
                } else if ( apps.size() == 1 ) {
                    apps.add(new Appli(1));
                }
                // An exception thrown synchronously from onNext is printed and swallowed, so it
                // does not reach the error callback.
                try {
                    e.onNext(apps);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.<List<Appli>>ioToMainTransformer());


    }
    /**
     * Same as the date sort but keyed on Size, with the list mutated in place when the stream
     * runs.
     */
    private Flowable<List<Appli>> sortObservableBySize(final List<Appli> apps, final boolean ascending) {
        return Flowable.create(new FlowableOnSubscribe<List<Appli>>() {
            @Override
            public void subscribe(FlowableEmitter<List<Appli>> e) throws Exception {

                for(int i=apps.size()-1;i>=0;i--){
                    if (apps.get(i).type==1){
                        apps.remove(i);
                    }
                }
                Collections.sort(apps, new Comparator<Appli>() {
                    @Override
                    public int compare(Appli appli, Appli appli2) {
                        if (ascending) {
                            return Long.valueOf(appli.Size).compareTo(Long.valueOf(appli2.Size));
                        } else {
                            return Long.valueOf(appli2.Size).compareTo(Long.valueOf(appli.Size));
                        }

                    }
                });
                if ( apps.size() >= 3 ) {
                    apps.add(3, new Appli(1));
                } else if ( apps.size() == 1 ) {
                    apps.add(new Appli(1));
                }
                try {
                    e.onNext(apps);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.<List<Appli>>ioToMainTransformer());


    }

    /**
     * Each call opens the prompt for apps.get(uninstallIndex) and, unless that is the last app,
     * moves the index on and calls itself, so one call walks from the current index to the end and
     * only the innermost call emits true. An empty list fails inside subscribe, and the failure
     * goes to the empty error handler.
     */
    public void uninstallApps(final Context context,final List<Appli> apps) {

        addSubscription(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DELETE);
                // ACTION_DELETE with a package: URI asks the system to show its uninstall prompt
                // for that package.
                intent.setData(Uri.parse("package:" + apps.get(uninstallIndex).packName));
                // startActivity only launches the prompt, so the next app's prompt starts without
                // waiting for the user's answer.
                context.startActivity(intent);
                if (uninstallIndex == apps.size()-1){
                    uninstallIndex = 0;
                    e.onNext(true);
                }else{
                    uninstallIndex++;
                    uninstallApps(context, apps);
                }
            }

        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDeleted((Boolean) o);
                    }

                    public void onDeleted(Boolean deleted) throws Exception {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable o) throws Exception {

                    }
                }));
    }
}

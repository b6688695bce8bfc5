/*
 * Presenter for the boost screen. loadProcessList builds a filtered list of installed user apps
 * and shows it, and scanRunningApps collects running-app icons for the view. startProcessStop
 * walks a list of apps one at a time, calling openAppDetails for each after making a ForceStopPage
 * the accessibility node source, and shows progress. A semaphore paces that walk: the io loop
 * takes a permit before each app, and every EventBus event with code 47 or 50 returns one and
 * counts it. When the count reaches the list size, accessibility is switched off and the dialog
 * closes two seconds later.
 */
package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.bs.common.utils.AppsManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

public class BoostPresenter extends BasePresenter<BoostContract.BoostView> implements BoostContract.BoostPresenter {

  String TAG = this.getClass().getSimpleName();
  /**
   * releasedCount counts matching events and totalCount is the size of the current list.
   * startProcessStop resets both at the start of each run.
   */
  private int releasedCount = 0;
  private int totalCount;
  /**
   * Replaced for every run and read both by the io loop and by the event handler.
   */
  Semaphore semaphore;

  /**
   * new Handler() binds to the looper of the thread that builds the presenter, so it must be built
   * on a looper thread. The delayed dismiss runs on that thread.
   */
  Handler mHandler = new Handler();


  @Inject
  public BoostPresenter() {

  }


  public void loadProcessList() {


    // The whole app list is emitted as one item, and showList passes it to the view after the
    // scheduler transformer.
    addSubscription(
        Flowable.<ArrayList<ProcessInfo>>create(
            emitter -> emitter.onNext(loadUserApps(view.getContext2())),
            BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(result -> {
                  showList(result);
                }
            ));
  }

  /**
   * Collects the icons of the running apps on the io scheduler for the scan animation, then tells
   * the view the scan is complete.
   */
  public void scanRunningApps() {
    addSubscription(
        Flowable.<List<Drawable>>create(
            emitter -> {
              List<Drawable> icons = new ArrayList<>();
              for (ProcessInfo info : ProcessInfoProvider.getInstance().getRunningProcesses(view.getContext2(), true)) {
                Drawable icon = AppsManager.getInstance().getIcon(info.getPackName());
                // Apps without an icon are skipped, so the view may get fewer icons than running
                // processes.
                if (icon != null) {
                  icons.add(icon);
                }
              }
              emitter.onNext(icons);
            },
            BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(icons -> {
              // The icons reach the view before it is told the scan is complete.
              view.onAppIconsLoaded(icons);
              view.onScanComplete();
            }, BoostErrorConsumer.INSTANCE));
  }

  void showList(ArrayList<ProcessInfo> result) throws Exception {
    view.showProcesses(result);
  }

  public void startProcessStop(List<ProcessInfo> list) {

    Semaphore oldSemaphore = semaphore;

    releasedCount = 0;

    // Example: a list of 3 sets totalCount to 3, so three matching events are needed before the
    // dialog is dismissed.
    totalCount = list.size();

    // One permit lets the first app go through at once. Every later app waits for one release from
    // getEventBus.
    semaphore = new Semaphore(1);
    // Gives a permit to the previous semaphore only after the field is replaced, so an emitter
    // still blocked on it wakes, sees the newer run and ends.
    if (oldSemaphore != null) {
      oldSemaphore.release();
    }

    // The page is set as the accessibility node source before the service is opened, so the source
    // is in place before any event arrives.
    ForceStopPage forceStopPage = new ForceStopPage(view.getContext2());
    BaseAccessibilityService.setNodeSource(forceStopPage);
    BaseAccessibilityService.setOpen(true);


    addSubscription(
        Flowable.create(
            new ProcessScanSource(this, list),
            BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(
                new StopProgressConsumer(this),
                BoostErrorConsumer.INSTANCE
            ));
  }

  /**
   * Runs on the io thread. The semaphore is read once at the start, and the loop ends once a newer
   * run has replaced the field.
   */
  final void emitProcessInfos(List<ProcessInfo> list, FlowableEmitter emitter) throws Exception {
    Semaphore runSemaphore = semaphore;
    for (ProcessInfo info : list) {


      runSemaphore.acquire();
      // A newer run or a cancelled subscriber ends the loop here, without emitting and without
      // returning the permit just taken.
      if (runSemaphore != semaphore || emitter.isCancelled()) {
        return;
      }

      Log.e(TAG, "getEventBus: release start " + System.currentTimeMillis());

      SettingsOperator.openAppDetails(info.getPackName(), view.getContext2(), 0);

      // The icon is stored on the item so showStopProgress can draw it on the main thread.
      Drawable icon = AppsManager.getInstance().getIcon(info.getPackName());
      info.setAppIcon(icon);


      emitter.onNext(info);

      Log.e(TAG, "getEventBus: release start 2 " + System.currentTimeMillis());
    }
  }

  void showStopProgress(ProcessInfo result) throws Exception {
    // releasedCount + 1 gives a one-based position. For the first app of 3, releasedCount is 0 and
    // the text is "1/3".
    view.showAppInfo(ImageUtils.drawableToBitmap(result.getAppIcon()), Integer.toString(releasedCount + 1) + "/" + totalCount);

    Log.e(TAG,"startForStop:  processinfo packagename" +result.getPackName() );
  }


  /**
   * Builds a checked ProcessInfo for each installed app. It leaves out this app, any package name
   * that contains one of the listed substrings, and system, updated-system and stopped apps.
   * contains matches anywhere in the name, so "com.google.android.gm" is dropped by "com.google."
   * and any name holding "launcher" is dropped too.
   */
  public static ArrayList<ProcessInfo> loadUserApps(Context context) {

    ArrayList<ProcessInfo> list = new ArrayList<>();
    PackageManager packageManager = context.getPackageManager();
    List<ApplicationInfo> packageInfos;
    try {
      packageInfos = packageManager.getInstalledApplications(0);
      for (ApplicationInfo packageInfo : packageInfos) {
        ProcessInfo appProcessInfo = new ProcessInfo();
        appProcessInfo.setChecked(true);
        appProcessInfo.setPackName(packageInfo.packageName);
        // The item is created before the filters, and skipped items are simply not added.
        if (packageInfo.packageName.equals(context.getPackageName())) {
          continue;
        }
        //com.android
        if (packageInfo.packageName.contains("com.android."))
          continue;
        if (packageInfo.packageName.contains("com.process.") || packageInfo.packageName.contains("android.process.") ||
            packageInfo.packageName.contains("com.google.") || packageInfo.packageName.contains("com.huawei.")
            || packageInfo.packageName.contains("launcher") || packageInfo.packageName.contains("com.sec.android")
            || packageInfo.packageName.contains("com.cmsecurity.lite.antivirus")) {
          continue;
        }

        //判断是否系统应用
        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          continue;
        }
        if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
          continue;
        }
        // Apps already in the stopped state are left out.
        if ((packageInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          continue;
        }

        list.add(appProcessInfo);

        Log.e("Main2Activity", "loadAllData: "+appProcessInfo.getPackName() );
      }
    } catch (Throwable e) {
    }
    // Any failure while listing ends the loop, and the apps added before it are still returned.
    return list;
  }


  /**
   * Sticky delivery hands over the last sticky EventMessage during registration, so an earlier
   * event can release a permit at once. Background mode keeps the 200 ms sleep off the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
  public void getEventBus(EventMessage event) {
    if ((event.getCode() == 47) || (event.getCode() == 50)) {

      if (semaphore != null) {

        // Holds the io loop back at least 200 ms after each event before the next app is opened.
        SystemClock.sleep(200);

        semaphore.release();

        ++releasedCount;

        Log.e(TAG, "getEventBus: release " + System.currentTimeMillis());
      }

      // Before any run, both counters are 0, so a matching event still schedules the dismiss and
      // turns accessibility off.
      if (releasedCount >= totalCount) {
        Log.d(TAG, "getEventBus: forstop完毕");

        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            view.dismissDialog();;
          }
        },2000);//再延时2秒


        BaseAccessibilityService.setOpen(false);
      }
    }

    event.getCode();
  }


  @Override
  public void attachView(BoostContract.BoostView view) {
    super.attachView(view);
    // Registration comes after super.attachView because sticky events may be delivered during
    // register.
    EventBus.getDefault().register(this);
  }

  @Override
  public void detachView() {
    super.detachView();

    EventBus.getDefault().unregister(this);

  }

  // Errors from the stop sequence are dropped.
  static void ignoreError(Throwable e) throws Exception {
  }
}

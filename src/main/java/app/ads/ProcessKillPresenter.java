/*
 * Presenter that kills the background processes of a list of apps on a worker stream and reports
 * each one to the view. killProcesses first collects the valid entries into processes as the
 * total. ProcessKillSource then handles each valid entry with an 800 ms pause and emits it,
 * whether or not the kill succeeded. onProcessKilled advances pos, shows "pos/total" and dismisses
 * the dialog when pos reaches the total, while errors are only logged.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.utils.AppsManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;

import javax.inject.Inject;

public class ProcessKillPresenter extends BasePresenter<ProcessKillContract.ScanView> implements ProcessKillContract.ScanPresenter {

  private String TAG = this.getClass().getSimpleName();
  /**
   * pos counts the items reported so far, and processes holds the valid entries whose size is the
   * total.
   */
  int pos;
  ArrayList<ProcessInfo> processes;

  @Inject
  public ProcessKillPresenter() {
  }

  public void killProcesses(ArrayList<ProcessInfo> list) {
    ActivityManager activityManager = (ActivityManager) view.getContext2().getSystemService(Context.ACTIVITY_SERVICE);
    // Only the items that killAndEmit will emit are counted.
    processes = new ArrayList<>();
    if (list != null) {
      for (ProcessInfo info : list) {
        if (activityManager != null && info != null && info.getPackName() != null) {
          processes.add(info);
        }
      }
    }
    // With nothing valid to handle, the dialog is dismissed at once.
    if (processes.isEmpty()) {
      view.dismissDialog();
    }

    addSubscription(
        Flowable.create(
            new ProcessKillSource(list, activityManager),
            BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(
                new KillResultConsumer(this),
                new KillErrorConsumer(this)
            ));
  }


   /**
    * For each valid item: fetch and store its icon, ask ActivityManager to kill its background
    * processes, then sleep 800 ms. With no ActivityManager, every item is skipped and nothing is
    * emitted.
    */
   static void killAndEmit(ArrayList list, ActivityManager activityManager, FlowableEmitter emitter) throws Exception {
    for (ProcessInfo info : (ArrayList<ProcessInfo>) list) {
      if (activityManager == null || info == null || info.getPackName() == null) {
        continue;
      }

      try {
        Drawable icon = AppsManager.getInstance().getIcon(info.getPackName());
        info.setAppIcon(icon);



        activityManager.killBackgroundProcesses(info.getPackName());


        Thread.sleep(800);


      } catch (Exception e) {

      }
      finally {
        // Emits in finally, so an item whose icon lookup or kill threw is still counted. Example:
        // three valid items always give three emissions.
        emitter.onNext(info);

      }
    }
  }

   /**
    * Example: with 4 valid items, the fourth call sets pos to 4, shows "4/4" and dismisses the
    * dialog.
    */
   final void onProcessKilled(ProcessInfo result) throws Exception {
    ++pos;

    view.showAppInfo(ImageUtils.drawableToBitmap(result.getAppIcon()), Integer.toString(pos) + "/" + processes.size());

    if (pos >= processes.size())
      view.dismissDialog();
  }

  final void onKillError(Throwable error) throws Exception {
    Log.e(TAG, "killProcess: " + error.getMessage());
  }
}

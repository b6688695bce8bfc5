/*
 * Source for the process-kill Flowable. On subscribe it runs ProcessKillPresenter.killAndEmit with
 * the list and ActivityManager it holds, on the subscribing thread. Any checked exception is
 * rethrown unchecked, and Flowable.create turns a throw from subscribe into an onError for the
 * subscriber.
 */
package app.ads;

import android.app.ActivityManager;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;

class  ProcessKillSource implements FlowableOnSubscribe {
  private final ArrayList list;
  private final ActivityManager activityManager;

  public ProcessKillSource(ArrayList list, ActivityManager activityManager) {

    this.list = list;
    this.activityManager = activityManager;
  }

  @Override
  public void subscribe(FlowableEmitter emitter) {
    try {
      ProcessKillPresenter.killAndEmit(list,activityManager,emitter);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

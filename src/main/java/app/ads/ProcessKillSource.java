package app.ads;

import android.app.ActivityManager;

import app.ads.bfb;
import app.ads.bfc;

import java.util.ArrayList;

/**
 * Source that runs killAndEmit on the subscribing thread.
 */
class  ProcessKillSource implements bfc {
  private final ArrayList list;
  private final ActivityManager activityManager;

  public ProcessKillSource(ArrayList list, ActivityManager activityManager) {

    this.list = list;
    this.activityManager = activityManager;
  }

  @Override
  public void b(bfb emitter) {
    try {
      ProcessKillPresenter.killAndEmit(list,activityManager,emitter);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Throws a checked exception unchanged past the interface signature.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

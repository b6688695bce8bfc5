/*
 * When run, calls the static BoostActivity$1.onDataReady with the instance it holds.
 */
package app.ads;

import com.bs.boost.activity.BoostActivity$1;

public class BoostDelayedRunnable implements Runnable {
  private final BoostActivity$1 activity;

  public BoostDelayedRunnable(BoostActivity$1 activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BoostActivity$1.onDataReady(activity);
  }
}

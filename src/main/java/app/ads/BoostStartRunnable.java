/*
 * When run, calls the static BoostActivity$1.onEmptyResult with the instance it holds.
 */
package app.ads;

import com.bs.boost.activity.BoostActivity$1;

public class BoostStartRunnable implements Runnable {
  private final BoostActivity$1 activity;

  public BoostStartRunnable(BoostActivity$1 activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BoostActivity$1.onEmptyResult(activity);
  }
}

/*
 * Forwards a toggled value to BoostAnimActivity.showFinishAnim, together with the activity it
 * holds.
 */
package app.ads;

import com.bs.boost.activity.BoostAnimActivity;

public class BoostAnimSwitchListener implements BooleanCallback {
  private final BoostAnimActivity activity;

  public BoostAnimSwitchListener(BoostAnimActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToggled(boolean p1) {
    BoostAnimActivity.showFinishAnim(activity, p1);
  }
}

/*
 * Adapts CheckView's end callback: when the check animation ends, it calls
 * BoostAnimActivity.startEnterAnim with the activity it holds.
 */
package app.ads;

import com.bs.antivirus.widget.CheckView;
import com.bs.boost.activity.BoostAnimActivity;

public class BoostAnimEndListener implements CheckView.OnEndListener {
  private final BoostAnimActivity activity;

  public BoostAnimEndListener(BoostAnimActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEnd() {
    BoostAnimActivity.startEnterAnim(activity);
  }
}

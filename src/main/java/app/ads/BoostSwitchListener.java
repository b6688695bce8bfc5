/*
 * On toggle, starts BoostActivity with the held context and the toggled value.
 */
package app.ads;

import android.content.Context;

import com.bs.boost.activity.BoostActivity;

public class BoostSwitchListener implements BooleanCallback {
  private final Context context;

  public BoostSwitchListener(Context context) {
    this.context = context;
  }

  @Override
  public void onToggled(boolean p1) {
    BoostActivity.start(context, p1);
  }
}

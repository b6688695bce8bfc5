/*
 * Binds NetProtectActivity's toolbar, wave view, enable button and three Point views by id, and
 * routes clicks on the button to the no-argument onViewClicked. unbind clears those fields and the
 * listener once; calling it again throws IllegalStateException.
 */
package com.bs.network_protect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.WaveView;
import com.bs.network_protect.widget.Point;

public class NetProtectActivity_ViewBinding implements Unbinder {
  private NetProtectActivity target;

  /**
   * Held so unbind can detach the listener after scanBtn is nulled.
   */
  private View viewScanBtn;

  @UiThread
  public NetProtectActivity_ViewBinding(final NetProtectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.scan_btn, "field 'scanBtn' and method 'onViewClicked'");
    target.scanBtn = Utils.castView(view, R.id.scan_btn, "field 'scanBtn'", Button.class);
    viewScanBtn = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap does not start the consent request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", Point.class);
    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", Point.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", Point.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetProtectActivity target = this.target;
    // A null target means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.waveView = null;
    target.scanBtn = null;
    target.point2 = null;
    target.point1 = null;
    target.point3 = null;

    // Dropping the listener releases the anonymous class's reference to the activity.
    viewScanBtn.setOnClickListener(null);
    viewScanBtn = null;
  }
}

/*
 * Connects StarsTwinkleView's six star fields to views found by id and disconnects them again. The
 * two-argument constructor looks up each required id under source as a StarView and writes it
 * straight into the target's package-visible fields; unbind nulls them. The one-argument
 * constructor searches the target itself, the form ButterKnife.bind(this) uses.
 */
package com.bs.antivirus.widget.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class StarsTwinkleView_ViewBinding implements Unbinder {
  private StarsTwinkleView target;

  @UiThread
  public StarsTwinkleView_ViewBinding(StarsTwinkleView target) {
    this(target, target);
  }

  @UiThread
  public StarsTwinkleView_ViewBinding(StarsTwinkleView target, View source) {
    this.target = target;

    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
    target.starView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'starView2'", StarView.class);
    target.starView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'starView3'", StarView.class);
    target.starView4 = Utils.findRequiredViewAsType(source, R.id.starView4, "field 'starView4'", StarView.class);
    target.starView5 = Utils.findRequiredViewAsType(source, R.id.starView5, "field 'starView5'", StarView.class);
    target.starView6 = Utils.findRequiredViewAsType(source, R.id.starView6, "field 'starView6'", StarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarsTwinkleView target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starView = null;
    target.starView2 = null;
    target.starView3 = null;
    target.starView4 = null;
    target.starView5 = null;
    target.starView6 = null;
  }
}

/*
 * Wires the five bound child fields of ForceStopView: the constructor looks each one up by id in
 * the source view, checking that it exists and has the expected type, and unbind sets all of them
 * back to null so the target no longer holds the views.
 */
package com.bs.batterysaver.widget.alertwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.batterysaver.widget.forstopcircles.ParticleView2;

public class ForceStopView_ViewBinding implements Unbinder {
  private ForceStopView target;

  @UiThread
  public ForceStopView_ViewBinding(ForceStopView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.particle = Utils.findRequiredViewAsType(source, R.id.particle, "field 'particle'", ParticleView2.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.prop = Utils.findRequiredViewAsType(source, R.id.prop, "field 'prop'", TextView.class);
    target.bootomImg = Utils.findRequiredViewAsType(source, R.id.bootom_img, "field 'bootomImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceStopView target = this.target;
    // Unbind may run only once: target is cleared before the fields, so a repeated call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.particle = null;
    target.des = null;
    target.prop = null;
    target.bootomImg = null;
  }
}

/*
 * Connects a ForceStopActivity to the views in its inflated layout. The constructor looks up seven
 * views under source by id and stores each one in a field of the target. unbind() sets the same
 * seven fields back to null and may run only once per binding.
 */
package com.bs.batterysaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.batterysaver.widget.bubble.ParticleView;
import com.bs.batterysaver.widget.forstopcircles.ParticleView2;

public class ForceStopActivity_ViewBinding implements Unbinder {
  private ForceStopActivity target;

  @UiThread
  public ForceStopActivity_ViewBinding(ForceStopActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
    // under source or the view is not of the given class. A layout change therefore fails here at
    // bind time rather than later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mParticleView = Utils.findRequiredViewAsType(source, R.id.particle, "field 'mParticleView'", ParticleView2.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.prop = Utils.findRequiredViewAsType(source, R.id.prop, "field 'prop'", TextView.class);
    target.bootomImg = Utils.findRequiredViewAsType(source, R.id.bootom_img, "field 'bootomImg'", ImageView.class);
    target.pvView = Utils.findRequiredViewAsType(source, R.id.pv_view, "field 'pvView'", ParticleView.class);
    target.ad_fr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'ad_fr'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceStopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above; the local copy still lets
    // the resets below run.
    this.target = null;

    target.toolbar = null;
    target.mParticleView = null;
    target.des = null;
    target.prop = null;
    target.bootomImg = null;
    target.pvView = null;
    target.ad_fr = null;
  }
}

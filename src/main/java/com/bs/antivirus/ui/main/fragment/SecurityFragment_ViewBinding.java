/*
 * Butter Knife binding for SecurityFragment. The constructor looks up each view in the inflated
 * layout, assigns six fields and attaches click listeners to five views. All five listeners call
 * the same onViewClicked, which tells the views apart by id. The clickable views are also kept
 * here, so unbind can remove their listeners after clearing the fragment's fields. unbind may run
 * only once per binding.
 */
package com.bs.antivirus.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.antivirus.AntivirusView;

public class SecurityFragment_ViewBinding implements Unbinder {
  private SecurityFragment target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View bmlProgressView;

  private View junkView;

  private View realTimeView;

  /**
   * The app manager and battery views have no field on the fragment, so these references are the
   * binding's only handle on them.
   */
  private View appManagerView;

  private View batteryView;

  @UiThread
  public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.view_bml_progress, "field 'mViewBmlProgress' and method 'onViewClicked'");
    target.mViewBmlProgress = Utils.castView(view, R.id.view_bml_progress, "field 'mViewBmlProgress'", AntivirusView.class);
    bmlProgressView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked, so
    // the fragment sees only the debounced tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_anti_state = Utils.findRequiredViewAsType(source, R.id.tv_anti_state, "field 'tv_anti_state'", TextView.class);
    target.mTvBmlDescription = Utils.findRequiredViewAsType(source, R.id.tv_bml_description, "field 'mTvBmlDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_junk, "field 'mJunckClean' and method 'onViewClicked'");
    target.mJunckClean = Utils.castView(view, R.id.rl_junk, "field 'mJunckClean'", RelativeLayout.class);
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_time, "field 'mRealTime' and method 'onViewClicked'");
    target.mRealTime = Utils.castView(view, R.id.rl_real_time, "field 'mRealTime'", RelativeLayout.class);
    realTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", ImageView.class);
    // This view is only clickable. The fragment has no field for it, so just the listener and the
    // local reference are set.
    view = Utils.findRequiredView(source, R.id.rl_appmaager, "method 'onViewClicked'");
    appManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_battery, "method 'onViewClicked'");
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityFragment target = this.target;
    // A second call finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBmlProgress = null;
    target.tv_anti_state = null;
    target.mTvBmlDescription = null;
    target.mJunckClean = null;
    target.mRealTime = null;
    target.point = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer point back to it.
    bmlProgressView.setOnClickListener(null);
    bmlProgressView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    realTimeView.setOnClickListener(null);
    realTimeView = null;
    appManagerView.setOnClickListener(null);
    appManagerView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
  }
}

/*
 * Binds the pattern fragment's hint text, pattern view and reset link, routes reset clicks to the
 * fragment's onClick, and removes that click listener on unbind.
 */
package com.bs.applock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.applock.ui.widget.LockPatternView;

public class PatternFragment_ViewBinding implements Unbinder {
  private PatternFragment target;

  private View resetView;

  @UiThread
  public PatternFragment_ViewBinding(final PatternFragment target, View source) {
    this.target = target;

    target.mTvSetPattern = Utils.findRequiredViewAsType(source, R.id.tv_set_pattern, "field 'mTvSetPattern'", TextView.class);
    target.mLpv = Utils.findRequiredViewAsType(source, R.id.lpv, "field 'mLpv'", LockPatternView.class);
    // A single lookup serves both the mTvReset field and the click binding, and is then cast to
    // TextView.
    View view2 = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view2, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    resetView = view2;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSetPattern = null;
    target.mLpv = null;
    target.mTvReset = null;

    // The listener is detached so the reset view no longer calls into the fragment after
    // unbinding.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}

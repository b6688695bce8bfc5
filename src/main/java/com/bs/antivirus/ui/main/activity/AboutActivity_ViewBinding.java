/*
 * Butter Knife binding for AboutActivity. The constructor looks up each required view in source,
 * stores it in the target's fields, and attaches debouncing listeners that forward privacy and
 * term taps to setViewOnclick. unbind reverses all of this and may run only once per binding.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Both tapped views are kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewTerm;

  private View viewPrivacy;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, and the
    // quoted text names the field in the error.
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'textViewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_term, "field 'textViewTerm' and method 'setViewOnclick'");
    target.textViewTerm = Utils.castView(view, R.id.textView_term, "field 'textViewTerm'", TextView.class);
    viewTerm = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap starts one web page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_privacy, "field 'textViewPrivacy' and method 'setViewOnclick'");
    target.textViewPrivacy = Utils.castView(view, R.id.textView_privacy, "field 'textViewPrivacy'", TextView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewOnclick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding no longer holds the activity once
    // unbinding starts.
    this.target = null;

    target.textViewVersion = null;
    target.textViewTerm = null;
    target.textViewPrivacy = null;
    target.mToolbar = null;

    // Removing the listeners drops the anonymous classes' hold on target that the views would
    // otherwise keep.
    viewTerm.setOnClickListener(null);
    viewTerm = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}

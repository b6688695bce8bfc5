/*
 * Binds DuringDialog's title, progress bar and cancel text from its layout and routes cancel
 * clicks to onClick through a debouncing listener. unbind nulls all of them and detaches the
 * listener.
 */
package com.bs.common.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class DuringDialog_ViewBinding implements Unbinder {
  private DuringDialog target;

  private View cancelView;

  @UiThread
  public DuringDialog_ViewBinding(DuringDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    // One lookup serves both the field and the click handler; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.cancel_tx, "field 'mCancelTx' and method 'onClick'");
    target.mCancelTx = Utils.castView(view, R.id.cancel_tx, "field 'mCancelTx'", TextView.class);
    cancelView = view;
    // Clicks are debounced, so a quick double tap sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DuringDialog target = this.target;
    // Calling unbind a second time throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mPb = null;
    target.mCancelTx = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Binds the six views PermissionDialog uses from its layout and sends clicks on the close icon and
 * the continue text to onClick through debouncing listeners. Each lookup throws if its id is
 * missing, so a layout lacking any of them fails at bind time. unbind nulls the fields and
 * detaches both listeners.
 */
package com.bs.common.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View closeView;

  private View continueView;

  @UiThread
  public PermissionDialog_ViewBinding(PermissionDialog target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    // The close view is looked up once and serves both the field, after castView checks its type,
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Debouncing keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRvPermission'", RecyclerView.class);
    // As with close, the continue text is found once for both its field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mFlRoot is bound only as a field; no listener is attached to it.
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mIvClose = null;
    target.mTvPermission = null;
    target.mRvPermission = null;
    target.mTvContinue = null;
    target.mFlRoot = null;

    // Listeners are detached before the references are dropped, so the old views can no longer
    // call into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}

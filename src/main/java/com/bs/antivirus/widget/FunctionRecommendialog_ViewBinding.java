/*
 * Connects FunctionRecommendialog's annotated fields and click handler to views in the inflated
 * layout; an instance is the Unbinder that ButterKnife.bind returns. The constructor looks up each
 * required view, throwing if one is missing or of the wrong type. It keeps both buttons so unbind
 * can detach their listeners, and routes both buttons to onViewClick through debounced listeners.
 * unbind may be called only once; it nulls the dialog's view fields and removes the listeners.
 */
package com.bs.antivirus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FunctionRecommendialog_ViewBinding implements Unbinder {
  private FunctionRecommendialog target;

  /**
   * Held only so that unbind can clear this button's listener.
   */
  private View viewBtExit;

  private View viewBtFun;

  @UiThread
  public FunctionRecommendialog_ViewBinding(final FunctionRecommendialog target, View source) {
    this.target = target;

    View view;
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'bt_exit' and method 'onViewClick'");
    target.bt_exit = Utils.castView(view, R.id.bt_exit, "field 'bt_exit'", Button.class);
    viewBtExit = view;
    // Both buttons share onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun, "field 'bt_fun' and method 'onViewClick'");
    target.bt_fun = Utils.castView(view, R.id.bt_fun, "field 'bt_fun'", Button.class);
    viewBtFun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRecommendialog target = this.target;
    // A second call fails because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_image = null;
    target.tv_title = null;
    target.bt_exit = null;
    target.bt_fun = null;

    viewBtExit.setOnClickListener(null);
    viewBtExit = null;
    viewBtFun.setOnClickListener(null);
    viewBtFun = null;
  }
}

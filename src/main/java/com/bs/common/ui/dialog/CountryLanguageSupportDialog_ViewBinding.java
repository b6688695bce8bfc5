/*
 * Wires the dialog's views for ButterKnife. It looks up the list view and three clickable views in
 * the inflated layout and routes all three clicks to onViewClicked. unbind clears these references
 * so the dialog no longer holds the views.
 */
package com.bs.common.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class CountryLanguageSupportDialog_ViewBinding implements Unbinder {
  private CountryLanguageSupportDialog target;

  private View dialogRootView;

  private View ignoreView;

  private View okView;

  @UiThread
  public CountryLanguageSupportDialog_ViewBinding(CountryLanguageSupportDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.dialog_root, "method 'onViewClicked'");
    dialogRootView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "method 'onViewClicked'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryLanguageSupportDialog target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;

    // Listeners are removed before the views are released, so later clicks on the old views cannot
    // reach the dialog.
    dialogRootView.setOnClickListener(null);
    dialogRootView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

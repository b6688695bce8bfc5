/*
 * Binds the detail screen's views to its FileDetailActivity fields and routes clicks on the
 * checkbox and the remove text to the activity's onClick. The constructor looks up each required
 * view by id and stores it on the target. The constructor also keeps the two clickable views so
 * that unbind can later clear the fields and detach both listeners.
 */
package com.bs.filemanager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FileDetailActivity_ViewBinding implements Unbinder {
  private FileDetailActivity target;

  /**
   * Held only so unbind can detach the click listener from the checkbox after the target's fields
   * are cleared.
   */
  private View cbView;

  private View tvRemoveView;

  @UiThread
  public FileDetailActivity_ViewBinding(final FileDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    // The view is looked up once and used both for the typed field and for the click listener; the
    // description string names both uses in the error when the id is absent.
    view = Utils.findRequiredView(source, R.id.cb, "field 'mCb' and method 'onClick'");
    target.mCb = Utils.castView(view, R.id.cb, "field 'mCb'", CheckBox.class);
    cbView = view;
    // A debouncing listener drops a second click that lands close to the first, so onClick is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShadow = Utils.findRequiredView(source, R.id.tv_shadow, "field 'mTvShadow'");
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    tvRemoveView = view;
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
    FileDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails on the check above.
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvAll = null;
    target.mCb = null;
    target.mTvShadow = null;
    target.mRv = null;
    target.mTvRemove = null;

    cbView.setOnClickListener(null);
    cbView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}

/*
 * Binds the file home screen's views to its FileHomeActivity fields and routes clicks on the clean
 * text and on the storage area to the activity's onClick. Eight views are stored as typed fields;
 * the storage area gets only a click listener and no field. The two clickable views are kept here
 * so that unbind can clear the fields and detach both listeners; a second unbind throws.
 */
package com.bs.filemanager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FileHomeActivity_ViewBinding implements Unbinder {
  private FileHomeActivity target;

  /**
   * Despite its name, this holds the tv_clean view, kept so unbind can detach its click listener.
   */
  private View cbView;

  private View storageView;

  @UiThread
  public FileHomeActivity_ViewBinding(final FileHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'mTvUsed'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    // One lookup serves both the mTvClean field and the click listener, and the description string
    // names both uses in the error when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClick'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    cbView = view;
    // The debouncing listener drops a rapid repeat click, so one tap does not open the clean
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // cl_storage is bound for its click only; the activity has no field for it, so only this
    // binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.cl_storage, "method 'onClick'");
    storageView = view;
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
    FileHomeActivity target = this.target;
    // A null target means bindings were already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so any repeat call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTvCategory = null;
    target.mRv = null;
    target.mTvStorage = null;
    target.mPb = null;
    target.mTvUsed = null;
    target.mTvSize = null;
    target.mTvClean = null;
    target.mFlAd = null;

    // Detaching both listeners stops clicks after unbind from reaching an activity whose view
    // fields are now null.
    cbView.setOnClickListener(null);
    cbView = null;
    storageView.setOnClickListener(null);
    storageView = null;
  }
}

/*
 * Binds the MD5ResultActivity layout's views into the activity's fields and sends clicks on
 * btn_uninstall to onViewClicked. unbind clears those fields and the listener, and it may run only
 * once. The constructor throws if any listed id is missing from source or belongs to a view of
 * another class.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class MD5ResultActivity_ViewBinding implements Unbinder {
  private MD5ResultActivity target;

  /**
   * Holds the uninstall button separately so unbind can still detach its listener after the
   * activity field is nulled.
   */
  private View viewBtnUninstall;

  @UiThread
  public MD5ResultActivity_ViewBinding(final MD5ResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mTvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'mTvSafe'", TextView.class);
    target.mNativeLayout = Utils.findRequiredViewAsType(source, R.id.native_layout, "field 'mNativeLayout'", FrameLayout.class);
    // The button is found as a plain View and then cast, so one instance serves as both the field
    // and the click target.
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "field 'mBtnUninstall' and method 'onViewClicked'");
    target.mBtnUninstall = Utils.castView(view, R.id.btn_uninstall, "field 'mBtnUninstall'", Button.class);
    viewBtnUninstall = view;
    // Repeat clicks are filtered before onViewClicked runs, which limits how often delete or
    // uninstall can start from rapid taps.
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
    MD5ResultActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mLv = null;
    target.mTvSafe = null;
    target.mNativeLayout = null;
    target.mBtnUninstall = null;

    viewBtnUninstall.setOnClickListener(null);
    viewBtnUninstall = null;
  }
}

/*
 * Binds InstallerScanResultActivity's five view fields from a root view and forwards delete-button
 * clicks to onViewClicked. unbind clears those fields and the button listener. It may run only
 * once, and a second call throws.
 */
package com.bs.installer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class InstallerScanResultActivity_ViewBinding implements Unbinder {
  private InstallerScanResultActivity target;

  /**
   * Kept only so that unbind can remove the delete button's listener.
   */
  private View btnDeleterView;

  @UiThread
  public InstallerScanResultActivity_ViewBinding(final InstallerScanResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_deleter, "field 'mBtnDeleter' and method 'onViewClicked'");
    target.mBtnDeleter = Utils.castView(view, R.id.btn_deleter, "field 'mBtnDeleter'", Button.class);
    btnDeleterView = view;
    // Rapid repeat taps on delete are debounced into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallerScanResultActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mLv = null;
    target.mBtnDeleter = null;

    btnDeleterView.setOnClickListener(null);
    btnDeleterView = null;
  }
}

/*
 * Connects AppLockSettingActivity to its layout. Each annotated field is looked up by id and cast
 * to its declared type. The four clickable rows also get a DebouncingOnClickListener that forwards
 * to the activity's onClick. This binding keeps its own references to those rows so unbind can
 * still remove their listeners after it has nulled the activity's fields. Build it on the UI
 * thread once the layout exists, and unbind it only once.
 */
package com.bs.applock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AppLockSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private AppLockSettingActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs this
   * row to detach its listener.
   */
  private View rlResetPasswordView;

  private View rlVisiblePatternLineView;

  private View rlReLockScreenOffView;

  private View rlReLockAppCloseView;

  @UiThread
  public AppLockSettingActivity_ViewBinding(final AppLockSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is found, cast into the activity field, remembered
    // here, and then given a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'mTvResetPassword'", TextView.class);
    // Throws when the id is missing. The message names both the field and the onClick method, so
    // the error points to both uses.
    view = Utils.findRequiredView(source, R.id.rl_reset_password, "field 'mRlResetPassword' and method 'onClick'");
    // Throws when the found view is not a RelativeLayout.
    target.mRlResetPassword = Utils.castView(view, R.id.rl_reset_password, "field 'mRlResetPassword'", RelativeLayout.class);
    rlResetPasswordView = view;
    // A debouncing listener ignores further clicks on bound views until it re-enables itself on a
    // later main-thread pass, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row forwards to the same onClick, which tells the rows apart by view id.
        target.onClick(v);
      }
    });
    target.mTvVisiblePatternLine = Utils.findRequiredViewAsType(source, R.id.tv_visible_pattern_line, "field 'mTvVisiblePatternLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_visible_pattern_line, "field 'mRlVisiblePatternLine' and method 'onClick'");
    target.mRlVisiblePatternLine = Utils.castView(view, R.id.rl_visible_pattern_line, "field 'mRlVisiblePatternLine'", RelativeLayout.class);
    rlVisiblePatternLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRadioScreenOff = Utils.findRequiredViewAsType(source, R.id.radio_screen_off, "field 'mRadioScreenOff'", AppCompatRadioButton.class);
    target.mTvReLockScreenOff = Utils.findRequiredViewAsType(source, R.id.tv_re_lock_screen_off, "field 'mTvReLockScreenOff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_re_lock_screen_off, "field 'mRlReLockScreenOff' and method 'onClick'");
    target.mRlReLockScreenOff = Utils.castView(view, R.id.rl_re_lock_screen_off, "field 'mRlReLockScreenOff'", RelativeLayout.class);
    rlReLockScreenOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRadioAppClose = Utils.findRequiredViewAsType(source, R.id.radio_app_close, "field 'mRadioAppClose'", AppCompatRadioButton.class);
    target.mTvReLockAppClose = Utils.findRequiredViewAsType(source, R.id.tv_re_lock_app_close, "field 'mTvReLockAppClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_re_lock_app_close, "field 'mRlReLockAppClose' and method 'onClick'");
    target.mRlReLockAppClose = Utils.castView(view, R.id.rl_re_lock_app_close, "field 'mRlReLockAppClose'", RelativeLayout.class);
    rlReLockAppCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwVisiblePatternLine = Utils.findRequiredViewAsType(source, R.id.sw_visible_pattern_line, "field 'mSwVisiblePatternLine'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockSettingActivity target = this.target;
    // A second call throws, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTvResetPassword = null;
    target.mRlResetPassword = null;
    target.mTvVisiblePatternLine = null;
    target.mRlVisiblePatternLine = null;
    target.mRadioScreenOff = null;
    target.mTvReLockScreenOff = null;
    target.mRlReLockScreenOff = null;
    target.mRadioAppClose = null;
    target.mTvReLockAppClose = null;
    target.mRlReLockAppClose = null;
    target.mSwVisiblePatternLine = null;

    // The anonymous listeners hold the activity, so removing them stops the row views from keeping
    // it reachable.
    rlResetPasswordView.setOnClickListener(null);
    rlResetPasswordView = null;
    rlVisiblePatternLineView.setOnClickListener(null);
    rlVisiblePatternLineView = null;
    rlReLockScreenOffView.setOnClickListener(null);
    rlReLockScreenOffView = null;
    rlReLockAppCloseView.setOnClickListener(null);
    rlReLockAppCloseView = null;
  }
}

/*
 * Fills the view fields of FullScanFinishActivity from a root view and clears them again. The
 * constructor looks up nine ids with ButterKnife's Utils.findRequiredViewAsType, which throws when
 * a view is missing or of the wrong type and names the field in its message. unbind nulls the same
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.bs.fullscan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class FullScanFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as cleared.
   */
  private FullScanFinishActivity target;

  @UiThread
  public FullScanFinishActivity_ViewBinding(FullScanFinishActivity target, View source) {
    this.target = target;

    target.mStarsTwinkleView = Utils.findRequiredViewAsType(source, R.id.stars_twinkle_bg, "field 'mStarsTwinkleView'", RelativeLayout.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", StarsTwinkleView.class);
    target.mCvCheck = Utils.findRequiredViewAsType(source, R.id.cv_check, "field 'mCvCheck'", CheckView.class);
    target.mTvScanAllSafe = Utils.findRequiredViewAsType(source, R.id.tv_scan_all_safe, "field 'mTvScanAllSafe'", TextView.class);
    target.mTvScanAllSafeText = Utils.findRequiredViewAsType(source, R.id.tv_scan_all_safe_text, "field 'mTvScanAllSafeText'", TextView.class);
    target.mLlAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'mLlAd'", FrameLayout.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", RecommendFinishFunctionView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScanFinishActivity target = this.target;
    // The target is cleared before the fields, so this guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarsTwinkleView = null;
    target.mStars = null;
    target.mCvCheck = null;
    target.mTvScanAllSafe = null;
    target.mTvScanAllSafeText = null;
    target.mLlAd = null;
    target.mRlRootLayout = null;
    target.mFlRecommend = null;
    target.mToolbar = null;
  }
}

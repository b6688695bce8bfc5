/*
 * Connects the activity's seven view fields to views found by id under the given root view, and
 * clears them again on unbind. findRequiredViewAsType checks that each view exists and has the
 * expected type, so a missing id or a wrong class in the layout fails at binding time rather than
 * later.
 */
package com.bs.junkclean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class JunkCleanFinishActivity_ViewBinding implements Unbinder {
  private JunkCleanFinishActivity target;

  @UiThread
  public JunkCleanFinishActivity_ViewBinding(JunkCleanFinishActivity target, View source) {
    this.target = target;

    target.mCvCheck = Utils.findRequiredViewAsType(source, R.id.cv_check, "field 'mCvCheck'", CheckView.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvNoTrash = Utils.findRequiredViewAsType(source, R.id.tv_no_trash, "field 'mTvNoTrash'", TextView.class);
    target.mStarsTwinkleView = Utils.findRequiredViewAsType(source, R.id.stars_twinkle_bg, "field 'mStarsTwinkleView'", RelativeLayout.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", StarsTwinkleView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecommendFinishFunctionView = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mRecommendFinishFunctionView'", RecommendFinishFunctionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanFinishActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null; scheduleCheckAnimation and buildFlyAnimator check for null
    // before using their views.
    target.mCvCheck = null;
    target.mRlRootLayout = null;
    target.mTvNoTrash = null;
    target.mStarsTwinkleView = null;
    target.mStars = null;
    target.mToolbar = null;
    target.mRecommendFinishFunctionView = null;
  }
}

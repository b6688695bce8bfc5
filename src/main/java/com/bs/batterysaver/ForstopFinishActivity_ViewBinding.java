/*
 * Connects a ForstopFinishActivity to the views in its inflated layout. The constructor looks up
 * six views under source by id, including the check view and the recommendation card, and assigns
 * each to the target's field. unbind() nulls the same six fields and may run only once.
 */
package com.bs.batterysaver;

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
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class ForstopFinishActivity_ViewBinding implements Unbinder {
  private ForstopFinishActivity target;

  @UiThread
  public ForstopFinishActivity_ViewBinding(ForstopFinishActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent under source or the view has another class.
    target.mCvCheck = Utils.findRequiredViewAsType(source, R.id.cv_check, "field 'mCvCheck'", CheckView.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvNoTrash = Utils.findRequiredViewAsType(source, R.id.tv_no_trash, "field 'mTvNoTrash'", TextView.class);
    target.mStarsTwinkleView = Utils.findRequiredViewAsType(source, R.id.stars_twinkle_bg, "field 'mStarsTwinkleView'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", RecommendFinishFunctionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForstopFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the resets makes a repeated unbind() fail at the check above;
    // the local copy keeps the target reachable for the resets.
    this.target = null;

    target.mCvCheck = null;
    target.mRlRootLayout = null;
    target.mTvNoTrash = null;
    target.mStarsTwinkleView = null;
    target.mToolbar = null;
    target.mFlRecommend = null;
  }
}

package com.bs.common.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

/**
 * Binds RecommendFinishFunctionView's annotated fields to the views it inflated. unbind reverses
 * it.
 */
public class RecommendFinishFunctionView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here means the bindings were already released.
   */
  private RecommendFinishFunctionView target;

  @UiThread
  public RecommendFinishFunctionView_ViewBinding(RecommendFinishFunctionView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than later.
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mCvBigNative = Utils.findRequiredViewAsType(source, R.id.cv_big_native, "field 'mCvBigNative'", CardView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRelativeLayoutl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRelativeLayoutl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFinishFunctionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the check above.
    this.target = null;

    target.mRvRecommend = null;
    target.mCvBigNative = null;
    target.mIvClose = null;
    target.mRelativeLayoutl = null;
  }
}

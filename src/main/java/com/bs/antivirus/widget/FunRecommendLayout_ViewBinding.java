/*
 * Connects FunRecommendLayout's annotated fields to the views of its inflated layout and routes
 * taps on the logo, button and card to onViewClicked. The constructor looks up each view by id,
 * checks its type and attaches a debouncing click listener. unbind reverses all of this and may
 * run only once.
 */
package com.bs.antivirus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class FunRecommendLayout_ViewBinding implements Unbinder {
  private FunRecommendLayout target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View viewBtnCheck;

  private View viewRecommendLogo;

  private View viewRecommentRl;

  @UiThread
  public FunRecommendLayout_ViewBinding(FunRecommendLayout target) {
    // The layout itself is the search root, since init inflates the children directly into it.
    this(target, target);
  }

  @UiThread
  public FunRecommendLayout_ViewBinding(final FunRecommendLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing.
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_recommend_logo, "field 'mIvRecommendLogo' and method 'onViewClicked'");
    target.mIvRecommendLogo = Utils.castView(view, R.id.iv_recommend_logo, "field 'mIvRecommendLogo'", ImageView.class);
    viewRecommendLogo = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'onViewClicked'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_check, "field 'mBtnCheck'", Button.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recomment_rl, "field 'mRelativeLayoutRecomment' and method 'onViewClicked'");
    target.mRelativeLayoutRecomment = Utils.castView(view, R.id.recomment_rl, "field 'mRelativeLayoutRecomment'", CardView.class);
    viewRecommentRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardViewAd = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mCardViewAd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunRecommendLayout target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the layout's view fields are null, so a later changeType call would throw.
    target.mIvRecommendLogo = null;
    target.mTvRecommendTitle = null;
    target.mBtnCheck = null;
    target.mRelativeLayoutRecomment = null;
    target.mCardViewAd = null;

    viewRecommendLogo.setOnClickListener(null);
    viewRecommendLogo = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewRecommentRl.setOnClickListener(null);
    viewRecommentRl = null;
  }
}

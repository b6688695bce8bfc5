/*
 * Binds the views of a GameBoostActivity layout to the activity's fields and routes clicks on
 * three of them to the activity's OnClickView. The constructor looks up every view by id in
 * source, and Utils fails on any view that is missing or has the wrong type. It keeps the three
 * clickable views in its own fields because unbind needs them to detach their listeners after the
 * activity's fields are cleared. unbind can be called only once; a second call throws.
 */
package com.bs.gameboost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.gameboost.view.CircleView;
import com.bs.gameboost.view.GameBoostFloatBallView;
import com.bs.gameboost.view.MyNestedScrollView;
import com.bs.gameboost.view.WhorlView;

public class GameBoostActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private GameBoostActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's field is nulled first and
   * can't be used for that.
   */
  private View viewRemove;

  private View viewUnistall;

  /**
   * rl_boostview has no field on the activity, so this is the only reference to it.
   */
  private View viewRlBoostview;

  @UiThread
  public GameBoostActivity_ViewBinding(final GameBoostActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only to name the field in the error when the view is missing or is
    // not an ImageView.
    target.ivBgGameboost = Utils.findRequiredViewAsType(source, R.id.iv_bg_game_boost, "field 'ivBgGameboost'", ImageView.class);
    target.mLlGameboostRv = Utils.findRequiredViewAsType(source, R.id.ll_gameboost, "field 'mLlGameboostRv'", RecyclerView.class);
    target.rlBgGameboost = Utils.findRequiredViewAsType(source, R.id.rl_bg_game_boost, "field 'rlBgGameboost'", RelativeLayout.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_scrollview, "field 'mCoverView'", MyNestedScrollView.class);
    // Bound as a plain View, so no type check or cast is done.
    target.toolbarback = Utils.findRequiredView(source, R.id.toolbarback, "field 'toolbarback'");
    target.boostView = Utils.findRequiredViewAsType(source, R.id.boostview, "field 'boostView'", WhorlView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'circleView'", CircleView.class);
    target.tvFast = Utils.findRequiredViewAsType(source, R.id.fast, "field 'tvFast'", TextView.class);
    target.tvBoosting = Utils.findRequiredViewAsType(source, R.id.boosting, "field 'tvBoosting'", TextView.class);
    target.mIvNeedle = Utils.findRequiredViewAsType(source, R.id.iv_needle, "field 'mIvNeedle'", ImageView.class);
    target.floatView = Utils.findRequiredViewAsType(source, R.id.fl_gameboost_ad, "field 'floatView'", GameBoostFloatBallView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up once as a View and then cast, so the field and the click listener both use the
    // same instance.
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'OnClickView'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", TextView.class);
    viewRemove = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same OnClickView, so the activity must tell them
        // apart by the id of p0.
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unistall, "field 'unistall' and method 'OnClickView'");
    target.unistall = Utils.castView(view, R.id.unistall, "field 'unistall'", TextView.class);
    viewUnistall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.toolbarRl = Utils.findRequiredViewAsType(source, R.id.toolbar_rl, "field 'toolbarRl'", RelativeLayout.class);
    target.ad_card = Utils.findRequiredViewAsType(source, R.id.ad_card, "field 'ad_card'", CardView.class);
    view = Utils.findRequiredView(source, R.id.rl_boostview, "method 'OnClickView'");
    viewRlBoostview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails, unbind can't run twice.
    this.target = null;

    target.ivBgGameboost = null;
    target.mLlGameboostRv = null;
    target.rlBgGameboost = null;
    target.mCoverView = null;
    target.toolbarback = null;
    target.boostView = null;
    target.circleView = null;
    target.tvFast = null;
    target.tvBoosting = null;
    target.mIvNeedle = null;
    target.floatView = null;
    target.toolbar = null;
    target.remove = null;
    target.unistall = null;
    target.toolbarRl = null;
    target.ad_card = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewUnistall.setOnClickListener(null);
    viewUnistall = null;
    viewRlBoostview.setOnClickListener(null);
    viewRlBoostview = null;
  }
}

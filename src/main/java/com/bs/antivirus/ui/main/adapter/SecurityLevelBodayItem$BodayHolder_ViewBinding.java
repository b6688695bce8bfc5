/*
 * Attaches the seven views of a security-level entry card (logo, title, message, action and cancel
 * texts, the card and an ad container) by ID lookup, and clears them all on unbind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SecurityLevelBodayItem$BodayHolder_ViewBinding implements Unbinder {
  private SecurityLevelBodayItem.BodayHolder target;

  /**
   * Each field is looked up in the row view and cast, and a missing ID or wrong view type ends in
   * an exception, so the layout must carry all seven. The holder's constructor reads tvGoto right
   * after this, so it must be set by then.
   */
  @UiThread
  public SecurityLevelBodayItem$BodayHolder_ViewBinding(SecurityLevelBodayItem.BodayHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tvGoto'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.recommentRl = Utils.findRequiredViewAsType(source, R.id.recomment_rl, "field 'recommentRl'", CardView.class);
    target.adFr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'adFr'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityLevelBodayItem.BodayHolder target = this.target;
    // A second call throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvGoto = null;
    target.tvCancel = null;
    target.recommentRl = null;
    target.adFr = null;
  }
}

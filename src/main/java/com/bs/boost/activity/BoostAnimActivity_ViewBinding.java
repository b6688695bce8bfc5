/*
 * Connects each of the 22 @BindView fields of BoostAnimActivity to its view in a given root view,
 * and lets them be released again through Butter Knife's Unbinder interface. The constructor looks
 * up every id under `source` and assigns the typed view straight into the activity's fields.
 * unbind drops the reference to the activity and sets the same 22 fields back to null. It can
 * succeed only once per binding instance. Code that touches these fields after unbind sees null.
 */
package com.bs.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.boost.widget.IconSlideViewLayout;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class BoostAnimActivity_ViewBinding implements Unbinder {
  private BoostAnimActivity target;

  /**
   * Must run on the UI thread. Every lookup is a required one, so a layout that lacks any of these
   * ids, or holds a view of a different type, fails during construction. The quoted field
   * description is the text used in that failure.
   */
  @UiThread
  public BoostAnimActivity_ViewBinding(BoostAnimActivity target, View source) {
    this.target = target;

    // The assignment order does not matter here, because each field is independent and all of them
    // are set before the constructor returns.
    target.llAba = Utils.findRequiredViewAsType(source, R.id.ll_aba, "field 'llAba'", LinearLayout.class);
    target.rlAbaisIconSocket = Utils.findRequiredViewAsType(source, R.id.rl_abais_icon_socket, "field 'rlAbaisIconSocket'", RelativeLayout.class);
    target.tvAbacpprogress = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress, "field 'tvAbacpprogress'", TextView.class);
    target.tvAbacpBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext, "field 'tvAbacpBoosttext'", TextView.class);
    target.rlAbacpAnimCirProgress = Utils.findRequiredViewAsType(source, R.id.rl_abacp_anim_cir_progress, "field 'rlAbacpAnimCirProgress'", RelativeLayout.class);
    target.rlAbacpCirProgressTop = Utils.findRequiredViewAsType(source, R.id.rl_abacp_cir_progress_top, "field 'rlAbacpCirProgressTop'", RelativeLayout.class);
    target.viewAbacpCheck = Utils.findRequiredViewAsType(source, R.id.view_abacp_check, "field 'viewAbacpCheck'", CheckView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar2'", Toolbar.class);
    target.tvAbacpprogress2 = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress2, "field 'tvAbacpprogress2'", TextView.class);
    target.ivAbafaFinalTopBest = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best, "field 'ivAbafaFinalTopBest'", ImageView.class);
    target.tvAbacpBoosttext2 = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext2, "field 'tvAbacpBoosttext2'", TextView.class);
    target.tvAnafaAvaliableMemory = Utils.findRequiredViewAsType(source, R.id.tv_anafa_avaliable_memory, "field 'tvAnafaAvaliableMemory'", TextView.class);
    target.rlAbafa = Utils.findRequiredViewAsType(source, R.id.rl_abafa, "field 'rlAbafa'", RelativeLayout.class);
    target.tvAbaisBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abais_boosttext, "field 'tvAbaisBoosttext'", TextView.class);
    target.ivAbafaFinalTopBest2 = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best2, "field 'ivAbafaFinalTopBest2'", ImageView.class);
    target.llAbafaFinalTopProgress = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress, "field 'llAbafaFinalTopProgress'", LinearLayout.class);
    target.llAbafaFinalTopProgress2 = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress2, "field 'llAbafaFinalTopProgress2'", LinearLayout.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", RecommendFinishFunctionView.class);
    target.mFLAdNative = Utils.findRequiredViewAsType(source, R.id.fl_ad_native, "field 'mFLAdNative'", FrameLayout.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    target.iconSlideViewLayout = Utils.findRequiredViewAsType(source, R.id.iconslideviewlayout, "field 'iconSlideViewLayout'", IconSlideViewLayout.class);
  }

  /**
   * Subclasses that override this must call it. It releases the view references so the activity no
   * longer keeps them.
   */
  @Override
  @CallSuper
  public void unbind() {
    BoostAnimActivity target = this.target;
    // A second call finds `target` already null and throws, so double unbinding shows up as an
    // error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, and only those fields are cleared.
    target.llAba = null;
    target.rlAbaisIconSocket = null;
    target.tvAbacpprogress = null;
    target.tvAbacpBoosttext = null;
    target.rlAbacpAnimCirProgress = null;
    target.rlAbacpCirProgressTop = null;
    target.viewAbacpCheck = null;
    target.toolbar = null;
    target.toolbar2 = null;
    target.tvAbacpprogress2 = null;
    target.ivAbafaFinalTopBest = null;
    target.tvAbacpBoosttext2 = null;
    target.tvAnafaAvaliableMemory = null;
    target.rlAbafa = null;
    target.tvAbaisBoosttext = null;
    target.ivAbafaFinalTopBest2 = null;
    target.llAbafaFinalTopProgress = null;
    target.llAbafaFinalTopProgress2 = null;
    target.mFlRecommend = null;
    target.mFLAdNative = null;
    target.bottom_sheet = null;
    target.iconSlideViewLayout = null;
  }
}

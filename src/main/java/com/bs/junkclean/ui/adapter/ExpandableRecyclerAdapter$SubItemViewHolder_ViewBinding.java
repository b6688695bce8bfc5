/*
 * Connects a SubItemViewHolder to its row layout. The constructor finds the logo, name, check
 * icon, size, advice text, divider and background container by id, casts each to its widget type
 * and assigns it to the holder. unbind sets every one of those fields back to null. Because the
 * lookups are required, a layout lacking any of these ids fails when the holder is constructed.
 */
package com.bs.junkclean.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding implements Unbinder {
  private ExpandableRecyclerAdapter.SubItemViewHolder target;

  @UiThread
  public ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding(
      ExpandableRecyclerAdapter.SubItemViewHolder target, View source) {
    this.target = target;

    target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    // The group row also uses iv_check, but each lookup searches only the source view of its own
    // row, so the shared id does not clash.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mLLItemBg = Utils.findRequiredViewAsType(source, R.id.ll_item_bg, "field 'mLLItemBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableRecyclerAdapter.SubItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of clearing twice;
    // the views themselves are left untouched.
    this.target = null;

    target.mIvAppLogo = null;
    target.mTvAppName = null;
    target.mIvCheck = null;
    target.mTvCacheSize = null;
    target.mTvAdvice = null;
    target.mTvLine = null;
    target.mLLItemBg = null;
  }
}

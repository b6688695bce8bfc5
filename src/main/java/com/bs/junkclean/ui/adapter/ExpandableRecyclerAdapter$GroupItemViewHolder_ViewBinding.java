/*
 * Connects a GroupItemViewHolder to its row layout. The constructor looks up the title, check
 * icon, size text, arrow icon and background container by resource id and stores each one in the
 * holder's matching field. unbind clears those fields again. Because every lookup is required, a
 * layout missing any of these ids fails when the holder is built instead of leaving a null field.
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

public class ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding implements Unbinder {
  private ExpandableRecyclerAdapter.GroupItemViewHolder target;

  @UiThread
  public ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding(
      ExpandableRecyclerAdapter.GroupItemViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'mTvTitle'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mIvTriIndex = Utils.findRequiredViewAsType(source, R.id.iv_triangle_index, "field 'mIvTriIndex'", ImageView.class);
    target.mLLGroupBg = Utils.findRequiredViewAsType(source, R.id.ll_parent_bg, "field 'mLLGroupBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableRecyclerAdapter.GroupItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvCheck = null;
    target.mTvCacheSize = null;
    target.mIvTriIndex = null;
    target.mLLGroupBg = null;
  }
}

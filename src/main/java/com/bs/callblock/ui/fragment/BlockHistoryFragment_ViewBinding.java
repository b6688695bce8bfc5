/*
 * Butter Knife binding for BlockHistoryFragment. The constructor looks up five required views in
 * the inflated layout and wires the delete-all button to onViewClick; unbind releases them again.
 */
package com.bs.callblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class BlockHistoryFragment_ViewBinding implements Unbinder {
  private BlockHistoryFragment target;

  private View viewDeleteAll;

  @UiThread
  public BlockHistoryFragment_ViewBinding(final BlockHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view with that id is missing or has another type, so the
    // layout must contain all five.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mFlEmptyAd = Utils.findRequiredViewAsType(source, R.id.fl_empty_ad, "field 'mFlEmptyAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'onViewClick'");
    // Kept so that unbind can detach the click listener.
    viewDeleteAll = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after a handled click, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockHistoryFragment target = this.target;
    // A second unbind throws. Otherwise the fragment's view fields are set to null and the
    // button's listener is removed, so neither object keeps the other reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mClEmpty = null;
    target.mRlContent = null;
    target.mRv = null;
    target.mFlEmptyAd = null;

    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
  }
}

/*
 * Butter Knife binding for BlockListFragment. It looks up the required RecyclerView, throwing if
 * the layout lacks it, and clears the field on unbind.
 */
package com.bs.callblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class BlockListFragment_ViewBinding implements Unbinder {
  private BlockListFragment target;

  @UiThread
  public BlockListFragment_ViewBinding(BlockListFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

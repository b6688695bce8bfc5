/*
 * Binds the image and text views of the full-scan list header into a HeadViewHolder and clears
 * them again in unbind, after which the binding holds no holder.
 */
package com.bs.fullscan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

/**
 * Fills the header holder's fields from the app's ids.
 */
public class FullScanRecyclerAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private FullScanRecyclerAdapter.HeadViewHolder target;

  @UiThread
  public FullScanRecyclerAdapter$HeadViewHolder_ViewBinding(
      FullScanRecyclerAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the header layout has no view with that id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The view under this id must be a TextView; a view of another class makes the lookup throw as
    // well.
    target.mTextView = Utils.findRequiredViewAsType(source, com.bs.antivirus.R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScanRecyclerAdapter.HeadViewHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.mTextView = null;
  }
}

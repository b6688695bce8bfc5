/*
 * Connects a HeadItemViewHolder to its layout. The constructor finds the R.id.textview TextView
 * inside source and stores it in the holder's mTextView. unbind later clears that field and drops
 * the stored holder reference.
 */
package com.bs.appmanager.adapter.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class HeadItemViewBinder$HeadItemViewHolder_ViewBinding implements Unbinder {
  private HeadItemViewBinder.HeadItemViewHolder target;

  @UiThread
  public HeadItemViewBinder$HeadItemViewHolder_ViewBinding(HeadItemViewBinder.HeadItemViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadItemViewBinder.HeadItemViewHolder target = this.target;
    // target is set to null by the first unbind, so a second call throws here; unbind may run at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}

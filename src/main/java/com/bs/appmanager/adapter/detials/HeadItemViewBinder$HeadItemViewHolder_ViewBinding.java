/*
 * Binds the single title TextView of a section header row onto its holder, and unbind releases it
 * again. The lookup is required, so the header layout must contain that id with a TextView.
 */
package com.bs.appmanager.adapter.detials;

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
    // Calling unbind twice raises IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}

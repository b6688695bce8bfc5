/*
 * Assigns the image and text views of a HeadItemViewHolder from its row by id and nulls them on
 * unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.bs.antivirus.ui.antivirus.adapter.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

    // If R.id.image or R.id.textview is missing, findRequiredViewAsType throws
    // IllegalStateException naming the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadItemViewBinder.HeadItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.mTextView = null;
  }
}

/*
 * Binds and unbinds the view holder's single icon field: the constructor looks up the required
 * image view by id in the source view and stores it on the target, and unbind clears that field
 * again.
 */
package com.bs.batterysaver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class StopAppListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StopAppListAdapter.ViewHolder target;

  @UiThread
  public StopAppListAdapter$ViewHolder_ViewBinding(StopAppListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.app_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopAppListAdapter.ViewHolder target = this.target;
    // Unbind works only once, because the target reference is cleared before the field, so a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}

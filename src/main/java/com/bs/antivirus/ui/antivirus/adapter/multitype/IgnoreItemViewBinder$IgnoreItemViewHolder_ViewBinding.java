/*
 * Assigns the icon, app name and remove views of an IgnoreItemViewHolder by id from its row, and
 * nulls them on unbind. ButterKnife.bind in the holder's constructor creates it.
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

public class IgnoreItemViewBinder$IgnoreItemViewHolder_ViewBinding implements Unbinder {
  private IgnoreItemViewBinder.IgnoreItemViewHolder target;

  @UiThread
  public IgnoreItemViewBinder$IgnoreItemViewHolder_ViewBinding(IgnoreItemViewBinder.IgnoreItemViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    // bt_remove is looked up as an ImageView, so the layout must declare it as an ImageView or a
    // subclass, or binding fails with an IllegalStateException naming btRemove.
    target.btRemove = Utils.findRequiredViewAsType(source, R.id.bt_remove, "field 'btRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IgnoreItemViewBinder.IgnoreItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvAppName = null;
    target.btRemove = null;
  }
}

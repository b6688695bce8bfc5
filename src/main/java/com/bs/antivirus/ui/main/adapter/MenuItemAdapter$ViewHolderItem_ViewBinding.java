/*
 * Attaches the icon and title views of a menu row's holder by looking them up in the row view, and
 * detaches them again on unbind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class MenuItemAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MenuItemAdapter.ViewHolderItem target;

  /**
   * Each lookup throws when the row layout lacks that ID or holds a different view type there, so
   * the layout must contain both views.
   */
  @UiThread
  public MenuItemAdapter$ViewHolderItem_ViewBinding(MenuItemAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemAdapter.ViewHolderItem target = this.target;
    // Clearing target first makes a second call throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}

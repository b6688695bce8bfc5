/*
 * Connects an AlbumAdapter date header holder to its row view: the constructor finds the required
 * date text and select-all switch by id and assigns them to the holder, and unbind clears both
 * fields.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AlbumAdapter$DateHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.DateHolder target;

  @UiThread
  public AlbumAdapter$DateHolder_ViewBinding(AlbumAdapter.DateHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.DateHolder target = this.target;
    // Because target is cleared first, only one unbind can succeed; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.selectAll = null;
  }
}

/*
 * Binds the list and toolbar of a SelectAppActivity layout to its fields and nulls them in unbind,
 * which throws if called a second time.
 */
package com.bs.gameboost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SelectAppActivity_ViewBinding implements Unbinder {
  private SelectAppActivity target;

  @UiThread
  public SelectAppActivity_ViewBinding(SelectAppActivity target, View source) {
    this.target = target;

    target.mRvAddedGame = Utils.findRequiredViewAsType(source, R.id.rv_addedgame, "field 'mRvAddedGame'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAddedGame = null;
    target.toolbar = null;
  }
}

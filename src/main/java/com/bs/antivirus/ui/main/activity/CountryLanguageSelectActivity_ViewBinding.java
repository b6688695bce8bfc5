/*
 * Assigns CountryLanguageSelectActivity's toolbar and container fields from the inflated view tree
 * and clears them again on unbind. It sets no listeners, so unbinding only nulls fields.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class CountryLanguageSelectActivity_ViewBinding implements Unbinder {
  private CountryLanguageSelectActivity target;

  @UiThread
  public CountryLanguageSelectActivity_ViewBinding(CountryLanguageSelectActivity target,
      View source) {
    this.target = target;

    // Both lookups throw, naming the quoted field, if the id is missing or the view is of a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryLanguageSelectActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flContainer = null;
  }
}

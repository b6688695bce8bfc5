/*
 * Butter Knife binding that finds the view with id rv in the inflated layout and stores it in the
 * fragment's mRv, then clears that field again in unbind.
 */
package com.bs.antivirus.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class CountryLanguageSelectFragment_ViewBinding implements Unbinder {
  private CountryLanguageSelectFragment target;

  @UiThread
  public CountryLanguageSelectFragment_ViewBinding(CountryLanguageSelectFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryLanguageSelectFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

/*
 * Attaches a language row's radio button, language label and clickable container by ID lookup, and
 * clears them on unbind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SelectorLanguageAdapter$SelectorViewHolder_ViewBinding implements Unbinder {
  private SelectorLanguageAdapter.SelectorViewHolder target;

  /**
   * rb_select must be an AppCompatRadioButton and ll_content a LinearLayout in the row layout;
   * otherwise the lookup throws and the holder cannot be built.
   */
  @UiThread
  public SelectorLanguageAdapter$SelectorViewHolder_ViewBinding(
      SelectorLanguageAdapter.SelectorViewHolder target, View source) {
    this.target = target;

    target.rbSelect = Utils.findRequiredViewAsType(source, R.id.rb_select, "field 'rbSelect'", AppCompatRadioButton.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorLanguageAdapter.SelectorViewHolder target = this.target;
    // After the first call target is null, so calling again throws IllegalStateException rather
    // than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSelect = null;
    target.tvLanguage = null;
    target.llContent = null;
  }
}

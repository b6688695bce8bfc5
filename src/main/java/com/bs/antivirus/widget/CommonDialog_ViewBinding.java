/*
 * Wires CommonDialog to its layout. The constructor looks up the required views in source by id,
 * assigns them to the dialog's fields and attaches debounced click listeners that forward to
 * onViewClick. A required lookup throws when the id is missing or the view has the wrong type.
 * unbind undoes all of this once; a second call throws.
 */
package com.bs.antivirus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  /**
   * Kept only so unbind can detach the listeners later.
   */
  private View acceptView;
  private View cancleView;

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    target.mTextViewMesage2 = Utils.findRequiredViewAsType(source, R.id.message2, "field 'mTextViewMesage2'", TextView.class);
    target.mTextViewMesage1 = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTextViewMesage1'", TextView.class);
    // A single lookup serves both the button field and the click handler, so the error message
    // names both.
    view = Utils.findRequiredView(source, R.id.accept, "field 'mButtonAccept' and method 'onViewClick'");
    target.mButtonAccept = Utils.castView(view, R.id.accept, "field 'mButtonAccept'", Button.class);
    acceptView = view;
    // Repeated rapid taps are suppressed, so onViewClick does not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The cancel button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onViewClick'");
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target is what makes any later unbind call throw.
    this.target = null;

    target.mTextViewMesage2 = null;
    target.mTextViewMesage1 = null;
    target.mButtonAccept = null;

    // Detaching the listeners drops their references to the fragment.
    acceptView.setOnClickListener(null);
    acceptView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
  }
}

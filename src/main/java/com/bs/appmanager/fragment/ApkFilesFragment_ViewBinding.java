/*
 * Connects an ApkFilesFragment to its inflated layout. The constructor looks up seven views by id,
 * stores them in the fragment's fields, and sends clicks on the reset and next buttons to the
 * fragment's onViewClicked. unbind undoes all of this and may be called only once; afterwards the
 * fragment's view fields are null.
 */
package com.bs.appmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class ApkFilesFragment_ViewBinding implements Unbinder {
  private ApkFilesFragment target;

  /**
   * Kept so that unbind can detach the click listener from the reset button even after the
   * fragment's own field has been nulled.
   */
  private View viewBtnReset;

  private View viewBtnNext;

  @UiThread
  public ApkFilesFragment_ViewBinding(final ApkFilesFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: if a view is missing from the layout or has the wrong type,
    // construction fails, and the quoted text names the field in the error.
    target.mRvApkList = Utils.findRequiredViewAsType(source, R.id.rv_apk_list, "field 'mRvApkList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewBtnReset = view;
    // The debouncing listener ignores clicks that follow too quickly after the previous one, so a
    // rapid double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'mLlScanResult'", LinearLayout.class);
    target.llAilEmpty = Utils.findRequiredViewAsType(source, R.id.ll_ail_empty, "field 'llAilEmpty'", LinearLayout.class);
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.viewLoadview = Utils.findRequiredViewAsType(source, R.id.view_loadview, "field 'viewLoadview'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkFilesFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvApkList = null;
    target.mBtnReset = null;
    target.mBtnNext = null;
    target.mLlScanResult = null;
    target.llAilEmpty = null;
    target.mViewBottomLine = null;
    target.viewLoadview = null;

    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}

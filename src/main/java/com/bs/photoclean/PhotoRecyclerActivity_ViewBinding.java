/*
 * Binds the activity's view fields and button clicks for Butter Knife. The constructor looks up
 * each view in source by id, casts it and assigns it to the matching activity field. It attaches
 * debouncing listeners to the recover and confirm buttons that forward to onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.bs.photoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class PhotoRecyclerActivity_ViewBinding implements Unbinder {
  private PhotoRecyclerActivity target;

  /**
   * The button views are kept here so unbind can still detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewBtnRecover;

  private View viewBtnConfirm;

  @UiThread
  public PhotoRecyclerActivity_ViewBinding(final PhotoRecyclerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.mLlScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'mLlScanResult'", LinearLayout.class);
    target.mLlAilEmpty = Utils.findRequiredViewAsType(source, R.id.ll_ail_empty, "field 'mLlAilEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_recover, "field 'mBtnRecover' and method 'onViewClicked'");
    target.mBtnRecover = Utils.castView(view, R.id.btn_recover, "field 'mBtnRecover'", Button.class);
    viewBtnRecover = view;
    // The debouncing listener suppresses clicks that come in quick succession, so a double tap
    // does not start the operation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoRecyclerActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRvPhotos = null;
    target.mLvLoading = null;
    target.viewBottomLine = null;
    target.mLlScanResult = null;
    target.mLlAilEmpty = null;
    target.mBtnRecover = null;
    target.mBtnConfirm = null;

    // The anonymous listeners capture the activity, so detaching them stops the buttons from
    // holding on to it.
    viewBtnRecover.setOnClickListener(null);
    viewBtnRecover = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}

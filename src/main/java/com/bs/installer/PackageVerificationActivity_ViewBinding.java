/*
 * Connects the installer scan activity's annotated fields to views in a layout and its tip link to
 * the click handler. The constructor looks up every view, and unbind clears those fields and the
 * listener so the views can be released.
 */
package com.bs.installer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;

public class PackageVerificationActivity_ViewBinding implements Unbinder {
  private PackageVerificationActivity target;

  private View gotosetView;

  /**
   * Each lookup fails with an exception naming the field if the id is missing or the view has the
   * wrong type.
   */
  @UiThread
  public PackageVerificationActivity_ViewBinding(final PackageVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", AntivirusScanView.class);
    target.tvScanFilePath = Utils.findRequiredViewAsType(source, R.id.tv_scan_file_path, "field 'tvScanFilePath'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.ivAnimCenter = Utils.findRequiredViewAsType(source, R.id.iv_anim_center, "field 'ivAnimCenter'", ImageView.class);
    target.scanRl = Utils.findRequiredViewAsType(source, R.id.scan_rl, "field 'scanRl'", RelativeLayout.class);
    // Looked up as a plain view first because it is both stored on the activity and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.gotoset, "field 'gotoset' and method 'onViewClicked'");
    target.gotoset = Utils.castView(view, R.id.gotoset, "field 'gotoset'", TextView.class);
    gotosetView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
  }

  /**
   * Must be called at most once; the target is cleared first so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PackageVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.scanView = null;
    target.tvScanFilePath = null;
    target.llCenter = null;
    target.ivAnimCenter = null;
    target.scanRl = null;
    target.gotoset = null;
    target.topRl = null;

    // The saved view reference lets the listener be detached after the activity's own field is
    // nulled.
    gotosetView.setOnClickListener(null);
    gotosetView = null;
  }
}

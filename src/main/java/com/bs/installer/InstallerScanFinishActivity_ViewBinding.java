/*
 * Connects InstallerScanFinishActivity's annotated view fields and click handler to the views
 * under a given root, and undoes this in unbind. The constructor looks up each id under source,
 * casts the view to the field's type and assigns it directly into the activity. The four clickable
 * views (toolbar, app icon, market icon, install button) are also kept here. Each of them gets a
 * listener that forwards to onViewClicked. unbind may run only once. It nulls the activity's view
 * fields and removes the listeners, so neither this object nor those views keep the activity
 * reachable.
 */
package com.bs.installer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class InstallerScanFinishActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private InstallerScanFinishActivity target;

  /**
   * This field and the three view fields below are kept only so that unbind can remove their click
   * listeners.
   */
  private View toolbarView;

  private View appIconView;

  private View googleplayiconView;

  private View installButtonView;

  @UiThread
  public InstallerScanFinishActivity_ViewBinding(final InstallerScanFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once. All four clickable views share the one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_icon, "field 'appIcon' and method 'onViewClicked'");
    target.appIcon = Utils.castView(view, R.id.app_icon, "field 'appIcon'", ImageView.class);
    appIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.googleplayicon, "field 'googleplayicon' and method 'onViewClicked'");
    target.googleplayicon = Utils.castView(view, R.id.googleplayicon, "field 'googleplayicon'", ImageView.class);
    googleplayiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so a typed lookup is enough and no reference is kept
    // here.
    target.recommentRl = Utils.findRequiredViewAsType(source, R.id.recomment_rl, "field 'recommentRl'", CardView.class);
    target.adFr = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'adFr'", CardView.class);
    target.appname = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appname'", TextView.class);
    target.appIcon2 = Utils.findRequiredViewAsType(source, R.id.app_icon2, "field 'appIcon2'", ImageView.class);
    target.appName2 = Utils.findRequiredViewAsType(source, R.id.app_name2, "field 'appName2'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.appSize = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'appSize'", TextView.class);
    target.headContent = Utils.findRequiredViewAsType(source, R.id.head_content, "field 'headContent'", RelativeLayout.class);
    target.headContent2 = Utils.findRequiredViewAsType(source, R.id.head_content2, "field 'headContent2'", LinearLayout.class);
    target.installFl = Utils.findRequiredViewAsType(source, R.id.install_fl, "field 'installFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.install_bt, "field 'installButton' and method 'onViewClicked'");
    target.installButton = Utils.castView(view, R.id.install_bt, "field 'installButton'", Button.class);
    installButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallerScanFinishActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even if a later step fails, the next call is still
    // rejected.
    this.target = null;

    target.toolbar = null;
    target.appIcon = null;
    target.googleplayicon = null;
    target.recommentRl = null;
    target.adFr = null;
    target.appname = null;
    target.appIcon2 = null;
    target.appName2 = null;
    target.appVersion = null;
    target.appSize = null;
    target.headContent = null;
    target.headContent2 = null;
    target.installFl = null;
    target.installButton = null;

    // Removing each listener drops the anonymous class that captures target.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    appIconView.setOnClickListener(null);
    appIconView = null;
    googleplayiconView.setOnClickListener(null);
    googleplayiconView = null;
    installButtonView.setOnClickListener(null);
    installButtonView = null;
  }
}

/*
 * Binds six view fields of DownloadManagerActivity from its inflated layout and routes clicks on
 * three of them to OnClickView. unbind undoes all of this. Each lookup throws an exception naming
 * the field if the id is missing or the view has another type. The three clickable views are also
 * held in their own fields so unbind can detach their listeners.
 */
package com.bs.downloadmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  private View downloadBackView;

  private View appManagerView;

  private View removeDownloadView;

  @UiThread
  public DownloadManagerActivity_ViewBinding(final DownloadManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRlToolbarDownload = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_download, "field 'mRlToolbarDownload'", RelativeLayout.class);
    target.mTabsDownload = Utils.findRequiredViewAsType(source, R.id.tabs_download, "field 'mTabsDownload'", TabLayout.class);
    target.mVpDownload = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'mVpDownload'", ViewPager.class);
    // The view is looked up untyped first, so the same reference can be cast into the typed field
    // and also receive the listener. DebouncingOnClickListener drops repeat clicks that arrive
    // before it re-enables, so one tap produces one OnClickView call.
    view = Utils.findRequiredView(source, R.id.tv_remove_download, "field 'mTvRemoveDown' and method 'OnClickView'");
    target.mTvRemoveDown = Utils.castView(view, R.id.tv_remove_download, "field 'mTvRemoveDown'", Button.class);
    removeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownloadBack' and method 'OnClickView'");
    target.mIvDownloadBack = Utils.castView(view, R.id.iv_download, "field 'mIvDownloadBack'", ImageView.class);
    downloadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appmanager, "field 'mRlAppManager' and method 'OnClickView'");
    target.mRlAppManager = Utils.castView(view, R.id.rl_appmanager, "field 'mRlAppManager'", RelativeLayout.class);
    appManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A second unbind throws because the first call cleared target. The local copy lets the fields
    // be nulled after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbarDownload = null;
    target.mTabsDownload = null;
    target.mVpDownload = null;
    target.mTvRemoveDown = null;
    target.mIvDownloadBack = null;
    target.mRlAppManager = null;

    // Each listener is detached before its reference is dropped, so the views no longer point back
    // to the activity through the anonymous click classes.
    removeDownloadView.setOnClickListener(null);
    removeDownloadView = null;
    downloadBackView.setOnClickListener(null);
    downloadBackView = null;
    appManagerView.setOnClickListener(null);
    appManagerView = null;
  }
}

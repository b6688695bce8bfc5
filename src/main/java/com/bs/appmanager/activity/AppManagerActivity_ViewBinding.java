/*
 * Connects AppManagerActivity's four view fields and its download-manager row click to views found
 * in a source layout, and clears them again in unbind. Each view is required, so a missing id
 * fails during binding.
 */
package com.bs.appmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
    private AppManagerActivity target;

    private View downloadManagerView;

    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;

        View view;
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The row is kept in a field so unbind can detach its listener. Clicks go through a
        // debouncing listener to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_downloadmanager, "method 'onViewClicked'");
        downloadManagerView=view;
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
        AppManagerActivity target = this.target;
        // Because target is cleared below, a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;
        target.mAblAppBar = null;
        target.mVp = null;
        target.mToolbar = null;
        downloadManagerView.setOnClickListener(null);
        downloadManagerView = null;

    }
}

/*
 * Connects CallBlockActivity's eight view fields to the views in its layout; unlike the add-number
 * binding it sets no click listeners. Each lookup fails if the id is missing or the view has
 * another type.
 */
package com.bs.callblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class CallBlockActivity_ViewBinding implements Unbinder {
    private CallBlockActivity target;


    /**
     * Must run on the UI thread once the layout exists, because every field is required and looked
     * up in source.
     */
    @UiThread
    public CallBlockActivity_ViewBinding(CallBlockActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
        target.mCbVp = Utils.findRequiredViewAsType(source, R.id.cb_vp, "field 'mCbVp'", ViewPager.class);
        target.mFabAddNumber = Utils.findRequiredViewAsType(source, R.id.fab_add_number, "field 'mFabAddNumber'", FloatingActionButton.class);
        target.mFabContacts = Utils.findRequiredViewAsType(source, R.id.fab_contacts, "field 'mFabContacts'", FloatingActionButton.class);
        target.mFam = Utils.findRequiredViewAsType(source, R.id.fam, "field 'mFam'", FloatingActionMenu.class);
        // The permission area is bound as a ViewStub, not as an inflated view.
        target.mVsPermission = Utils.findRequiredViewAsType(source, R.id.vs_permission, "field 'mVsPermission'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallBlockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabs = null;
        target.mAblAppBar = null;
        target.mCbVp = null;
        target.mFabAddNumber = null;
        target.mFabContacts = null;
        target.mFam = null;
        target.mVsPermission = null;
    }
}

/*
 * Connects the white-list screen's views to the given activity's fields and later releases them.
 * The constructor finds each required view in the source view by its id and casts it to the
 * expected class. unbind sets every one of those fields back to null. The constructor must run
 * before the activity reads the fields, and each binding can be unbound only once.
 */
package com.bs.callblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class WhiteListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private WhiteListActivity target;

    @UiThread
    public WhiteListActivity_ViewBinding(WhiteListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view is not of the given class. Removing any of these ids from the layout therefore
        // makes construction fail.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mFabAddNumber = Utils.findRequiredViewAsType(source, R.id.fab_add_number, "field 'mFabAddNumber'", FloatingActionButton.class);
        target.mFabContacts = Utils.findRequiredViewAsType(source, R.id.fab_contacts, "field 'mFabContacts'", FloatingActionButton.class);
        target.mFam = Utils.findRequiredViewAsType(source, R.id.fam, "field 'mFam'", FloatingActionMenu.class);
        target.mFlEmptyAd = Utils.findRequiredViewAsType(source, R.id.fl_empty_ad, "field 'mFlEmptyAd'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WhiteListActivity target = this.target;
        // A repeated unbind throws here instead of running again, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null stops the activity from referring to views of a layout that
        // is no longer bound.
        target.mToolbar = null;
        target.mAblAppBar = null;
        target.mTvMsg = null;
        target.mClEmpty = null;
        target.mRv = null;
        target.mFabAddNumber = null;
        target.mFabContacts = null;
        target.mFam = null;
        target.mFlEmptyAd = null;
    }
}

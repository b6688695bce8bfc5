/*
 * Fills SecurityLevelActivity's list and toolbar fields from the given root, and clears them in
 * unbind, which may run only once.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class SecurityLevelActivity_ViewBinding implements Unbinder {
    private SecurityLevelActivity target;

    @UiThread
    public SecurityLevelActivity_ViewBinding(SecurityLevelActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent under source or names a view of another class.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityLevelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a second unbind throws rather than clearing the fields twice.
        this.target = null;
        target.recycleview = null;
        target.mToolbar = null;
    }
}

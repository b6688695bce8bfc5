/*
 * Assigns PolicyWebActivity's toolbar and progress bar from the given root, and each lookup throws
 * if its view is missing or of the wrong type. unbind nulls both fields and may run only once.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PolicyWebActivity_ViewBinding implements Unbinder {
    private PolicyWebActivity target;

    @UiThread
    public PolicyWebActivity_ViewBinding(PolicyWebActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progress_bar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PolicyWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeat unbind throws above instead of running again.
        this.target = null;
        target.mToolbar = null;
        target.progress_bar = null;
    }
}

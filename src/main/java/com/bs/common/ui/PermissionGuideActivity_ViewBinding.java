/*
 * Binds the guide activity's six view fields to views found under a source view, and clears them
 * again on unbind. The constructor looks up each id and checks it against the expected widget
 * type. unbind nulls the stored target first and then every field, so the bindings can be cleared
 * only once.
 */
package com.bs.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionGuideActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind sets it back to null.
     */
    private PermissionGuideActivity target;

    @UiThread
    public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target, View source) {
        this.target = target;

        // The quoted field name is the label ButterKnife uses in its error when the id is missing
        // or has the wrong type.
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionGuideActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.mFlRoot = null;
        target.mTvTitle = null;
        target.mIvIcon = null;
        target.mTvName = null;
        target.mSw = null;
        target.mFlContent = null;
    }
}

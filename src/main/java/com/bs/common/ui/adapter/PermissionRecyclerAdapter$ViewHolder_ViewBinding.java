/*
 * Binds the permission row holder's logo, title and state views from its item view, and clears
 * them on unbind. A second unbind throws, because the stored target is nulled on the first call.
 */
package com.bs.common.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder from construction until unbind clears it.
     */
    private PermissionRecyclerAdapter.ViewHolder target;

    @UiThread
    public PermissionRecyclerAdapter$ViewHolder_ViewBinding(PermissionRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // If an id is missing from the row layout or has the wrong widget type, the lookup fails
        // here with the quoted field name.
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionRecyclerAdapter.ViewHolder target = this.target;
        // This guard is what makes a repeated unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mTvTitle = null;
        target.mIvState = null;
    }
}

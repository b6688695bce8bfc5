/*
 * Connects the fragment's list and empty-image fields to views found by id in the inflated layout;
 * unbind clears them again, and unbinding twice throws IllegalStateException.
 */
package com.bs.downloadmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;

public class OtherFragment_ViewBinding implements Unbinder {
    private OtherFragment target;

    @UiThread
    public OtherFragment_ViewBinding(OtherFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type.
        target.mElvDownload = Utils.findRequiredViewAsType(source, R.id.elv_download, "field 'mElvDownload'", PinnedHeaderExpandableListView.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at the check above
        // instead of touching the fragment.
        this.target = null;

        target.mElvDownload = null;
        target.mIvEmpty = null;
    }
}

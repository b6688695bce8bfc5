package com.bs.downloadmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;

/**
 * Binds and unbinds the two views of MediaFragment.
 */
public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    @UiThread
    public MediaFragment_ViewBinding(MediaFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks these ids or the views have other types.
        target.mElvDownload = Utils.findRequiredViewAsType(source, R.id.elv_download, "field 'mElvDownload'", PinnedHeaderExpandableListView.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaFragment target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the fragment does not hold on to them after the view is
        // gone.
        target.mElvDownload = null;
        target.mIvEmpty = null;
    }
}

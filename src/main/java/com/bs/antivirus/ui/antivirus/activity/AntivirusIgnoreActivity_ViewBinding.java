/*
 * ButterKnife view binding for AntivirusIgnoreActivity. The constructor looks up four views in the
 * source view and assigns them to the activity's fields, and it fails if an id is missing or the
 * view has the wrong type. unbind clears those fields and the stored target so the views are no
 * longer held, and it may run only once: a second call throws IllegalStateException.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AntivirusIgnoreActivity_ViewBinding implements Unbinder {

    private AntivirusIgnoreActivity target;

    @UiThread
    public AntivirusIgnoreActivity_ViewBinding(AntivirusIgnoreActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ignoreRl = Utils.findRequiredViewAsType(source, R.id.ignore_rl, "field 'ignoreRl'", RelativeLayout.class);
        target.ignoreRecyclerview = Utils.findRequiredViewAsType(source, R.id.ignore_recyclerview, "field 'ignoreRecyclerview'", RecyclerView.class);
        target.mImageViewNoHistory = Utils.findRequiredViewAsType(source, R.id.nohistory_img, "field 'mImageViewNoHistory'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AntivirusIgnoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbar = null;
        target.ignoreRl = null;
        target.ignoreRecyclerview = null;
        target.mImageViewNoHistory = null;

        this.target = null;
    }
}

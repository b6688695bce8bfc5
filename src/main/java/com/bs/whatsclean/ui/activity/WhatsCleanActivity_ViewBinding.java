/*
 * Connects a WhatsCleanActivity to its layout views. The constructor looks up each required view
 * by resource id under the source view and stores it, cast to its type, in the matching activity
 * field, and unbind clears those fields again. A missing view or one of the wrong type makes
 * Butter Knife's lookup throw, naming the quoted field description in the message. unbind may run
 * only once, because a second call finds target already null and throws.
 */
package com.bs.whatsclean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class WhatsCleanActivity_ViewBinding implements Unbinder {
    private WhatsCleanActivity target;

    @UiThread
    public WhatsCleanActivity_ViewBinding(WhatsCleanActivity target, View source) {
        this.target = target;

        target.mVsContent = Utils.findRequiredViewAsType(source, R.id.vs_content, "field 'mVsContent'", ViewStub.class);
        target.mClAnim = Utils.findRequiredViewAsType(source, R.id.cl_anim, "field 'mClAnim'", ConstraintLayout.class);
        target.mToolbarAnim = Utils.findRequiredViewAsType(source, R.id.toolbar_anim, "field 'mToolbarAnim'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mIvScanLogo1 = Utils.findRequiredViewAsType(source, R.id.iv_scan_logo_1, "field 'mIvScanLogo1'", ImageView.class);
        target.mIvScanLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_scan_logo_2, "field 'mIvScanLogo2'", ImageView.class);
        target.mIvScanLine1 = Utils.findRequiredViewAsType(source, R.id.iv_scan_line_1, "field 'mIvScanLine1'", ImageView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes any later unbind
        // call fail at the null check.
        WhatsCleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity release its view references once unbinding
        // is done.
        target.mVsContent = null;
        target.mClAnim = null;
        target.mToolbarAnim = null;
        target.mAppBarLayout = null;
        target.mIvScanLogo1 = null;
        target.mIvScanLogo2 = null;
        target.mIvScanLine1 = null;
        target.mRlTop = null;
        target.mFlAd = null;
    }
}

/*
 * Binds the protect-app screen's views into the activity's fields and routes protect-button clicks
 * to the activity's onViewClicked. The constructor looks up every view once, and unbind later
 * clears the same fields and detaches the click listener. The binding holds the activity only
 * between those two calls, so unbind can succeed just once.
 */
package com.bs.applock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestgo.adsplugin.views.GifView;
import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;

public class ProtectAppActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private ProtectAppActivity target;
    /**
     * Kept separately so unbind can remove the click listener after the target reference is
     * dropped.
     */
    private View viewBtnProtect;

    @UiThread
    public ProtectAppActivity_ViewBinding(final ProtectAppActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout or the view has a
        // different type, so layout changes fail here at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvAppPrivacyIssuesSize = Utils.findRequiredViewAsType(source, R.id.tv_app_privacy_issues_size, "field 'mTvAppPrivacyIssuesSize'", TextView.class);
        target.mIvPreviewGif = Utils.findRequiredViewAsType(source, R.id.iv_preview_gif, "field 'mIvPreviewGif'", GifView.class);
        target.mLlBgLock = Utils.findRequiredViewAsType(source, R.id.ll_bg_lock, "field 'mLlBgLock'", LinearLayout.class);
        target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRvAppList'", RecyclerView.class);
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
        // The button is fetched as a plain View so the same reference can be cast into the field,
        // stored for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_protect, "field 'mBtnProtect' and method 'onViewClicked'");
        target.mBtnProtect = Utils.castView(view, R.id.btn_protect, "field 'mBtnProtect'", Button.class);
        viewBtnProtect = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtectAppActivity target = this.target;
        // A second unbind throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mTvAppPrivacyIssuesSize = null;
        target.mIvPreviewGif = null;
        target.mLlBgLock = null;
        target.mRvAppList = null;
        target.mLvLoading = null;
        target.mBtnProtect = null;

        // The anonymous listener captures the activity, so detaching it stops the button from
        // keeping the activity reachable.
        viewBtnProtect.setOnClickListener(null);
        viewBtnProtect = null;
    }
}

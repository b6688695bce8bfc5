/*
 * Connects the junk clean activity's fields to views in its layout and wires the stop and clean
 * buttons to one click handler. The constructor resolves every view by id and fails fast on a
 * missing or mistyped view. unbind reverses this by nulling each field and detaching both
 * listeners, and a second unbind throws. Any view added to the activity needs a matching lookup
 * here and a matching null in unbind.
 */
package com.bs.junkclean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.junkclean.ui.widget.ConfettiView;
import com.bs.junkclean.ui.widget.JunkCleanBottomLayout;

public class JunkCleanActivity_ViewBinding implements Unbinder {
    private JunkCleanActivity target;

    /**
     * Raw views kept so their listeners can be removed in unbind even after the activity's fields
     * are cleared.
     */
    private View btnStopView;
    private View btnCleanView;

    /**
     * Runs on the UI thread with the inflated root as source; every lookup below is required, so a
     * layout lacking any id stops binding with an exception naming the field.
     */
    @UiThread
    public JunkCleanActivity_ViewBinding(final JunkCleanActivity target, View source) {
        this.target = target;

        View view;
        // Bound as a ViewStub, so the layout holds a stub here rather than an inflated view.
        target.mVsPermission = Utils.findRequiredViewAsType(source, R.id.vs_permission, "field 'mVsPermission'", ViewStub.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'mTvJunkSize'", TextView.class);
        target.mTvJunkUnit = Utils.findRequiredViewAsType(source, R.id.tv_junk_unit, "field 'mTvJunkUnit'", TextView.class);
        target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        target.mFlData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'mFlData'", FrameLayout.class);
        target.mBlItemState = Utils.findRequiredViewAsType(source, R.id.bl_item_state, "field 'mBlItemState'", JunkCleanBottomLayout.class);
        // The button is found first as a plain view so it can be stored, cast and given a listener
        // in turn.
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'mBtnStop' and method 'onViewClicked'");
        target.mBtnStop = Utils.castView(view, R.id.btn_stop, "field 'mBtnStop'", Button.class);
        btnStopView = view;
        // Both buttons call the same onViewClicked(v), so the activity tells stop from clean by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_1, "field 'mRlBottom1'", RelativeLayout.class);
        target.mRlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_2, "field 'mRlBottom2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mBtnClean' and method 'onViewClicked'");
        target.mBtnClean = Utils.castView(view, R.id.btn_clean, "field 'mBtnClean'", Button.class);
        btnCleanView = view;
        // Debounced like the stop button, so double taps do not start two cleans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvScanResult = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'mRvScanResult'", RecyclerView.class);
        target.mRlJunkFound = Utils.findRequiredViewAsType(source, R.id.rl_junk_clean_found, "field 'mRlJunkFound'", RelativeLayout.class);
        target.mIvScanFan = Utils.findRequiredViewAsType(source, R.id.iv_scan_fan, "field 'mIvScanFan'", ImageView.class);
        target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
        target.mTvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'mTvCleanSize'", TextView.class);
        target.mTvCleanUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_unit, "field 'mTvCleanUnit'", TextView.class);
        target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
        target.mTvScanFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_rate, "field 'mTvScanFinishRate'", TextView.class);
        target.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'mTvSelectedSize'", TextView.class);
        target.mRlCleaningRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_cleaning_root_layout, "field 'mRlCleaningRootLayout'", RelativeLayout.class);
        target.mRlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'mRlData'", RelativeLayout.class);
        target.mRLBg = Utils.findRequiredViewAsType(source, R.id.rl_junk_clean_bg, "field 'mRLBg'", RelativeLayout.class);
        // Confetti view bound by the short id cv into field mCv.
        target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", ConfettiView.class);
        // The field is filled from the id bootomsheet, spelled as in the layout; renaming either
        // side breaks the lookup.
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    /**
     * The target is read and cleared before the fields, so a repeated call fails immediately
     * instead of nulling twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        JunkCleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVsPermission = null;
        target.mToolbar = null;
        target.mTvJunkSize = null;
        target.mTvJunkUnit = null;
        target.mTvScan = null;
        target.mFlData = null;
        target.mBlItemState = null;
        target.mBtnStop = null;
        target.mRlBottom1 = null;
        target.mRlBottom2 = null;
        target.mBtnClean = null;
        target.mRvScanResult = null;
        target.mRlJunkFound = null;
        target.mIvScanFan = null;
        target.mIvProgress = null;
        target.mTvCleanSize = null;
        target.mTvCleanUnit = null;
        target.mFlHeader = null;
        target.mTvScanFinishRate = null;
        target.mTvSelectedSize = null;
        target.mRlCleaningRootLayout = null;
        target.mRlData = null;
        target.mRLBg = null;
        target.mCv = null;
        target.bottom_sheet = null;

        // Listeners are removed from the saved views so the buttons no longer refer back to the
        // activity.
        btnStopView.setOnClickListener(null);
        btnStopView = null;
        btnCleanView.setOnClickListener(null);
        btnCleanView = null;
    }
}

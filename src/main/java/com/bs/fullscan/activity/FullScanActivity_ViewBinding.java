/*
 * Connects each view field of FullScanActivity to its view in the inflated layout and wires the
 * remove-all button to onViewClicked. The constructor must run on the UI thread before the
 * activity reads any bound field. unbind reverses the binding once, after which every bound field
 * is null.
 */
package com.bs.fullscan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.FunRecommendLayout;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;

public class FullScanActivity_ViewBinding implements Unbinder {
    private FullScanActivity target;

    /**
     * Kept so that unbind can remove the click listener set on the button.
     */
    private View removeAllView;

    @UiThread
    public FullScanActivity_ViewBinding(final FullScanActivity target, View source) {
        this.target = target;

        target.mAntivirusScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mAntivirusScanView'", AntivirusScanView.class);
        target.mTvScanFileNum = Utils.findRequiredViewAsType(source, R.id.tv_scan_file_num, "field 'mTvScanFileNum'", TextView.class);
        target.mTvScanFilePath = Utils.findRequiredViewAsType(source, R.id.tv_scan_file_path, "field 'mTvScanFilePath'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_scanned_item, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvAnimCenter = Utils.findRequiredViewAsType(source, R.id.iv_anim_center, "field 'mIvAnimCenter'", ImageView.class);
        target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_remove_all, "field 'mBtnRemoveAll' and method 'onViewClicked'");
        target.mBtnRemoveAll = Utils.castView(view, R.id.btn_remove_all, "field 'mBtnRemoveAll'", Button.class);
        removeAllView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks until its re-enable runs
        // on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.scan_rl = Utils.findRequiredViewAsType(source, R.id.scan_rl, "field 'scan_rl'", RelativeLayout.class);
        target.mFunRecommendLayout = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFunRecommendLayout'", FunRecommendLayout.class);
        target.mTextViewVirusCount = Utils.findRequiredViewAsType(source, R.id.virus_count, "field 'mTextViewVirusCount'", TextView.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAntivirusScanView = null;
        target.mTvScanFileNum = null;
        target.mTvScanFilePath = null;
        target.mRecyclerView = null;
        target.mIvAnimCenter = null;
        target.mLlCenter = null;
        target.mBtnRemoveAll = null;
        target.mToolbar = null;
        target.mNestedScrollView = null;
        target.scan_rl = null;
        target.mFunRecommendLayout = null;
        target.mTextViewVirusCount = null;
        target.bottom_sheet = null;

        removeAllView.setOnClickListener(null);
        removeAllView = null;
    }
}

/*
 * Binds BatterySaverActivity's annotated fields to views in the inflated layout and wires the
 * optimize button to onViewClicked through butterknife's debouncing listener. unbind clears every
 * bound field and the click listener, and it may run only once.
 */
package com.bs.batterysaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.batterysaver.widget.DonutProgress;

public class BatterySaverActivity_ViewBinding implements Unbinder {
    private BatterySaverActivity target;

    private View optimizeButtonView;

    @UiThread
    public BatterySaverActivity_ViewBinding(final BatterySaverActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.donutprogress = Utils.findRequiredViewAsType(source, R.id.donutprogress, "field 'donutprogress'", DonutProgress.class);
        target.bootomImg = Utils.findRequiredViewAsType(source, R.id.bootom_img, "field 'bootomImg'", ImageView.class);
        target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        target.stopAppList = Utils.findRequiredViewAsType(source, R.id.stop_app_list, "field 'stopAppList'", RecyclerView.class);
        // The button view is also kept in this binding so unbind can remove its listener after the
        // target's field is cleared.
        view = Utils.findRequiredView(source, R.id.optimizeButton, "field 'optimizeButton' and method 'onViewClicked'");
        target.optimizeButton = Utils.castView(view, R.id.optimizeButton, "field 'optimizeButton'", Button.class);
        optimizeButtonView = view;
        // The debouncing listener drops clicks that follow too quickly, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.bootomRl = Utils.findRequiredViewAsType(source, R.id.bootom_rl, "field 'bootomRl'", RelativeLayout.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatterySaverActivity target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.donutprogress = null;
        target.bootomImg = null;
        target.mTvScan = null;
        target.stopAppList = null;
        target.optimizeButton = null;
        target.bootomRl = null;
        target.bottom_sheet = null;

        // Removing the listener stops a late click from reaching the released activity.
        optimizeButtonView.setOnClickListener(null);
        optimizeButtonView = null;
    }
}

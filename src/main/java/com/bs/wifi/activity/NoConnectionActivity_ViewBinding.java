/*
 * Uses ButterKnife to connect NoConnectionActivity's layout to its annotated fields and click
 * method. The constructor looks up the button, toolbar and ad container and routes button clicks
 * through a debouncing listener to onViewClicked. unbind must be called once: it nulls the fields,
 * detaches the click listener, and throws if called again.
 */
package com.bs.wifi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class NoConnectionActivity_ViewBinding implements Unbinder {
    private NoConnectionActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View btnTurnOnView;

    @UiThread
    public NoConnectionActivity_ViewBinding(final NoConnectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source view, naming the field
        // and method from this description.
        view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'btnTurnOn' and method 'onViewClicked'");
        target.btnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'btnTurnOn'", Button.class);
        btnTurnOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAd = Utils.findRequiredViewAsType(source, R.id.fl_ad_native, "field 'mAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoConnectionActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTurnOn = null;
        target.mToolbar = null;
        target.mAd = null;

        btnTurnOnView.setOnClickListener(null);
        btnTurnOnView = null;

    }
}

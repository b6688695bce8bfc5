/*
 * Connects AddOrEditNumberActivity's view fields to the views in its layout and forwards OK button
 * clicks to its onClick. The constructor looks up each view by id, failing if a required one is
 * missing or has the wrong type, and keeps the OK view so unbind can detach its listener.
 */
package com.bs.callblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.hbb20.CountryCodePicker;

public class AddOrEditNumberActivity_ViewBinding implements Unbinder {
    private AddOrEditNumberActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View okButtonView;

    @UiThread
    public AddOrEditNumberActivity_ViewBinding(final AddOrEditNumberActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAblAppBar = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAblAppBar'", AppBarLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'mCountryCodePicker'", CountryCodePicker.class);
        target.mVLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'mVLine1'");
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        target.mVLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'mVLine2'");
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onClick'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        okButtonView = view;
        // The debouncing listener drops taps that come in quick succession, so rapid repeat
        // presses do not each start a save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditNumberActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAblAppBar = null;
        target.mTvTitle = null;
        target.mCountryCodePicker = null;
        target.mVLine1 = null;
        target.mEtPhoneNumber = null;
        target.mVLine2 = null;
        target.mTvOk = null;

        // Detaching the listener stops later clicks from calling into the released activity.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}

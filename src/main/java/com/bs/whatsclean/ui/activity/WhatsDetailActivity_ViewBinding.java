/*
 * Binds the six views of a WhatsDetailActivity and routes clicks on the checkbox and the remove
 * button to its single onClick. Both clickable views are also kept in fields so unbind can detach
 * their listeners after clearing the activity's view fields. The DebouncingOnClickListener wrapper
 * drops further clicks until the current one has been handled. unbind may run only once; a second
 * call throws.
 */
package com.bs.whatsclean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class WhatsDetailActivity_ViewBinding implements Unbinder {
    private WhatsDetailActivity target;

    private View cbView;
    private View tvRemoveView;

    @UiThread
    public WhatsDetailActivity_ViewBinding(WhatsDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
        View view;
        // The checkbox needs both a field and a listener, so it is found as a plain View, cast for
        // the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.cb, "field 'mCb' and method 'onClick'");
        target.mCb = Utils.castView(view, R.id.cb, "field 'mCb'", CheckBox.class);
        cbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so onClick can tell the two buttons apart by id.
                target.onClick(p0);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
        target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
        tvRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mTvAll = null;
        target.mCb = null;
        target.mRv = null;
        target.mTvRemove = null;

        // Removing the listeners drops the anonymous instances that hold the target; a repeated
        // unbind never reaches here, because the target check throws first.
        cbView.setOnClickListener(null);
        cbView = null;
        tvRemoveView.setOnClickListener(null);
        tvRemoveView = null;
    }
}

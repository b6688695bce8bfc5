/*
 * Binds the views of an UninstallFragment layout to the fragment's fields and sends clicks on four
 * of them to its onViewClicked, using Butter Knife helpers. The constructor looks up each view by
 * id under the given root view. Butter Knife throws if a required view is absent or has the wrong
 * type. The constructor also keeps the four clickable views so that unbind can detach their
 * listeners. unbind may run only once: it nulls the fragment's view fields, and a second call
 * throws.
 */
package com.bs.appmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.appmanager.widget.ProgressBarCircularIndeterminate;

public class UninstallFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private UninstallFragment target;

    /**
     * Kept only so unbind can remove the click listeners. For ll_bottom this is the only
     * reference, because the fragment has no field for it.
     */
    private View viewSortDate;
    private View viewSortSize;
    private View viewRemove;
    private View viewBottom;

    @UiThread
    public UninstallFragment_ViewBinding(final UninstallFragment target, View source) {
        this.target = target;

        View view;
        target.mTvShowas = Utils.findRequiredViewAsType(source, R.id.tv_showas, "field 'mTvShowas'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sort_date, "field 'mLlSortDate' and method 'onViewClicked'");
        target.mLlSortDate = Utils.castView(view, R.id.ll_sort_date, "field 'mLlSortDate'", LinearLayout.class);
        viewSortDate = view;
        // All four listeners call the same onViewClicked, so the fragment has to tell the views
        // apart by the id of v. The debouncing base class suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_size, "field 'mLlSortSize' and method 'onViewClicked'");
        target.mLlSortSize = Utils.castView(view, R.id.ll_sort_size, "field 'mLlSortSize'", LinearLayout.class);
        viewSortSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIvNomatcher = Utils.findRequiredViewAsType(source, R.id.iv_nomatcher, "field 'mIvNomatcher'", ImageView.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.process_pb_loadingfm, "field 'mPbLoading'", ProgressBarCircularIndeterminate.class);
        view = Utils.findRequiredView(source, R.id.bt_remove, "field 'mBtRemove' and method 'onViewClicked'");
        target.mBtRemove = Utils.castView(view, R.id.bt_remove, "field 'mBtRemove'", Button.class);
        viewRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvSortDate = Utils.findRequiredViewAsType(source, R.id.iv_sort_date, "field 'mIvSortDate'", ImageView.class);
        target.mIvSortSize = Utils.findRequiredViewAsType(source, R.id.iv_sort_size, "field 'mIvSortSize'", ImageView.class);
        target.head_ctr = Utils.findRequiredViewAsType(source, R.id.head_ctr, "field 'head_ctr'", LinearLayout.class);
        // Binds a click handler only; no field is assigned for this view.
        view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onViewClicked'");
        viewBottom = view;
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
        UninstallFragment target = this.target;
        // A second unbind fails here, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;


        target.mTvShowas = null;
        target.mLlSortDate = null;
        target.mLlSortSize = null;
        target.mRv = null;
        target.mIvNomatcher = null;
        target.mPbLoading = null;
        target.mBtRemove = null;
        target.mIvSortDate = null;
        target.mIvSortSize = null;
        target.head_ctr = null;

        // Removing the listeners means the views no longer reference the anonymous listeners,
        // which capture the fragment.
        viewSortDate.setOnClickListener(null);
        viewSortDate = null;
        viewSortSize.setOnClickListener(null);
        viewSortSize = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
        viewBottom.setOnClickListener(null);
        viewBottom = null;
    }
}

/*
 * Base dialog fragment that inflates getLayoutId into a dialog without a title, binds ButterKnife
 * views and then calls initData, and unbinds the views when the view is destroyed. It keeps the
 * host context and activity from onAttach and passes dismissal on to an optional DialogCallback.
 */
package com.bs.common.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ads.DialogCallback;

public abstract class SimpleDialogFragment extends DialogFragment {
    /**
     * 是否已经准备好
     */
    protected boolean viewCreated = false;

    private Unbinder unbinder;

    protected Context mContext;
    protected Activity mActivity;
    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, or it throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog content is set, and the content
        // is set after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Set before initData so that code can rely on the bound views being present.
        viewCreated = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned only in onViewCreated, so this depends on that method having run.
        unbinder.unbind();
        super.onDestroyView();
    }


    protected abstract void initData();

    protected abstract int getLayoutId();

    public DialogCallback dismissListener;

    public void setDismissListener(DialogCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener fires after the framework handles the dismissal, for every dismissal of the
        // dialog.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}

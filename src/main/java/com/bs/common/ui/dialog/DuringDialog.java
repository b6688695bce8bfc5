/*
 * Shows a non-cancelable progress dialog whose title comes from a string resource, with a cancel
 * text that reports onCancel to the caller's listener before closing. show() sets the title id and
 * listener directly on the new instance and adds it. initData then applies the title, blocks back
 * and outside cancellation, and logs the page under pageName.
 */
package com.bs.common.ui.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.dialog.BaseDialogFragment;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.DialogCallback;
import app.ads.FirebaseEventLogger;

public class DuringDialog extends BaseDialogFragment<AppPresenter> implements AppView {
    public static final String TAG = "DuringDialog";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.cancel_tx)
    TextView mCancelTx;

    @StringRes
    private int titleResId;
    private String pageName = "DuringDialog页面";

    /**
     * Failures from the transaction reach the caller, and the fragment tag is TAG plus "Fragment".
     */
    public static DuringDialog show(FragmentManager fragmentManager, @StringRes int titleResId, DialogCallback dismissListener) {
        DuringDialog dialog = new DuringDialog();
        dialog.dismissListener = dismissListener;
        dialog.titleResId = titleResId;
        fragmentManager.beginTransaction().add(dialog, TAG + "Fragment")
                .commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_during;
    }

    @Override
    public void initData() {
        try {
            // A missing or zero resource id makes setText throw; the exception is ignored so the
            // layout's default title stays.
            mTvTitle.setText(titleResId);
        } catch (Exception ignored) {
        }
        // With cancel disabled, only the cancel text or a dismiss from code closes the dialog.
        setCancelable(false);
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent(pageName);
    }


    @OnClick({R.id.cancel_tx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tx:
                FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent(pageName, "cancle按钮点击");
                // The listener is told before dismiss; without a listener the tap is only logged
                // and the dialog stays open.
                if (dismissListener != null) {
                    dismissListener.onCancel();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }
}

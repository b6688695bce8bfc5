/*
 * Asks the user to confirm a photo deletion. It logs the page view and each button tap under the
 * statPageName prefix, then forwards the choice to the DialogCallback given to show before
 * dismissing itself.
 */
package com.bs.photoclean.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.dialog.BaseDialogFragment;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.DialogCallback;
import app.ads.FirebaseEventLogger;

public class PhotoDeleteDialog extends BaseDialogFragment<AppPresenter> implements AppView {

    public static final String TAG = PhotoDeleteDialog.class.getSimpleName();

    /**
     * Event name used for the page-view event and as the prefix of both button events.
     */
    private String statPageName="Photodeletedialog界面";


    /**
     * Create the dialog through this factory: it sets dismissListener, which the click handler
     * calls without a null check. commitAllowingStateLoss lets the add go through even after the
     * activity has saved its state, at the risk of the dialog not being restored.
     */
    public static PhotoDeleteDialog show(FragmentManager fm, DialogCallback dismissListener) {
        PhotoDeleteDialog instance = new PhotoDeleteDialog();
        instance.dismissListener = dismissListener;
        fm.beginTransaction().add(instance, TAG).commitAllowingStateLoss();
        return instance;
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_clean_dialog;
    }

    @Override
    public void initData() {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent(statPageName);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Both buttons follow the same steps: log, notify the callback, dismiss. Only the event
        // suffix and the callback method differ.
        switch (view.getId()) {
            case R.id.btn_cancel:
                FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent(statPageName,  "cancle按钮点击");
                dismissListener.onCancel();
                dismiss();
                break;
            case R.id.btn_confirm:
                FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent(statPageName,  "confirm按钮点击");
                dismissListener.onSuccess();
                dismiss();
                break;
        }
    }
}

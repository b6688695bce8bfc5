/*
 * Confirmation dialog with a cancel and a confirm button. Each click first notifies the optional
 * DeleteListener, if one was set, and then dismisses the dialog, so the listener runs while the
 * dialog is still showing.
 */
package com.bs.photoclean.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.base.ui.dialog.SimpleDialogFragment;

public class DeleteFragment extends SimpleDialogFragment {
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Optional; when it is null, either button only dismisses the dialog.
     */
    private DeleteListener listener;

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener{
        void onConfirm();
        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delete;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id selects the branch.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener!=null){
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}

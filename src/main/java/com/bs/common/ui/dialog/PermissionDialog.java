/*
 * Shows a bottom-anchored dialog listing permission entries and walks the user through them one at
 * a time. Each entry's sortOrder tracks an analytics funnel stage. setArguments resets it to 0,
 * onResume logs the first event and moves the first pending entry to 1, and the continue button
 * logs the second event and moves it to 2. setArguments also registers the dialog as each entry's
 * listener, so onResult can refresh the list and close once every action is done. On dismiss the
 * caller hears onSuccess if nothing is pending, else onCancel.
 */
package com.bs.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.base.ui.dialog.BaseDialogFragment;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.ui.adapter.PermissionRecyclerAdapter;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.BooleanResultListener;
import app.ads.CollectionUtils;
import app.ads.DialogCallback;
import app.ads.FirebaseEventLogger;

public class PermissionDialog extends BaseDialogFragment<AppPresenter> implements AppView, BooleanResultListener {
    public static final String TAG = "PermissionDialog";
    @BindView(R.id.rv_permission)
    RecyclerView mRvPermission;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.fl_root)
    RelativeLayout mFlRoot;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_permission)
    TextView mTvPermission;
    /**
     * Read from the arguments in setArguments; the other methods iterate its permission list.
     */
    PermissionDialogResourceBean resource;
    private PermissionRecyclerAdapter adapter;

    public static PermissionDialog show(FragmentManager fragmentManager, PermissionDialogResourceBean resource, DialogCallback dismissListener) {
        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("resource", resource);
        permissionDialog.setDismissListener(dismissListener);
        permissionDialog.setArguments(bundle);
        fragmentManager.beginTransaction().add(permissionDialog, TAG)
                .commitAllowingStateLoss();
        return permissionDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Outside taps do not close this dialog; only close, continue or code do.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_fragment);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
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
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        resource = args.getParcelable("resource");
        for (PermissionBean permission : resource.getPermissions()) {
            permission.setSortOrder(0);
            permission.setListener(this);
        }
    }

    @Override
    public void initData() {
        // Without a resource nothing is bound and the dialog closes; dismissAllowingStateLoss does
        // not fail if state was already saved.
        if (resource == null) {
            dismissAllowingStateLoss();
            return;
        }
        mTvContinue.setText(resource.getMessageRes());
        mTvPermission.setText(resource.getTitleRes());
        mIvLogo.setImageResource(resource.getIconRes());
        adapter = new PermissionRecyclerAdapter(resource.getPermissions());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvPermission.setLayoutManager(layoutManager);
        mRvPermission.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }


    @OnClick({R.id.iv_close, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_continue:
                // request the first permission that is not granted yet
                for (PermissionBean permission : resource.getPermissions()) {
                    // Entries that are null, have no action or whose action is done are skipped;
                    // the first remaining one is the only one handled per tap.
                    if (permission == null || permission.getAction() == null || permission.getAction().isDone()) {
                        continue;
                    }
                    // The second funnel event is logged once per entry. Stage 1 means the first
                    // event was already logged in onResume, and moving to 2 stops a repeat;
                    // entries with no event name are never logged. The source screen parameter
                    // comes from the resource footnote.
                    if (permission.getSortOrder() == 1 && !CollectionUtils.isEmpty(permission.getEventName())) {
                        permission.setSortOrder(2);
                        FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + permission.getEventName() + "_申请", "来源界面", resource.getFootnote());
                    }
                    // The return leaves the dialog open for this pending entry; when none is
                    // pending the dialog is closed instead.
                    permission.getAction().setListener(permission.getAction());
                    return;
                }
                dismissAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, content height and bottom gravity make the dialog sit along the screen's
            // bottom edge over a transparent background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: for entries [A done, B pending at stage 0 with an event name], A is skipped,
        // B's first event is logged and B moves to 1. A null entry or one without an action, met
        // before any pending one, closes the dialog; if every entry is done nothing happens.
        if (!CollectionUtils.isEmpty(resource.getPermissions())) {
            for (PermissionBean permission : resource.getPermissions()) {
                if (permission != null && permission.getAction() != null && !permission.getAction().isDone()) {
                    if (permission.getSortOrder() == 0 && !CollectionUtils.isEmpty(permission.getEventName())) {
                        FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + permission.getEventName() + "_说明", "来源界面", resource.getFootnote());
                        permission.setSortOrder(1);
                    }
                    return;
                }
                if (permission != null && permission.getAction() != null) {
                    continue;
                }
                dismissAllowingStateLoss();
                return;
            }
        }
    }

    @Override
    public void onResult(boolean booleanResult) {
        // Results arriving after the fragment left its activity are ignored.
        if (getActivity() == null) {
            return;
        }
        // A false result leaves everything unchanged. A true one redraws the rows and closes the
        // dialog only if no entry with an action is still pending.
        if (booleanResult) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            for (PermissionBean permission : resource.getPermissions()) {
                if (permission == null || permission.getAction() == null || permission.getAction().isDone()) {
                    continue;
                }
                return;
            }
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The outcome is judged at dismiss time: any pending action, even if the user just pressed
        // close, reports onCancel; otherwise onSuccess.
        if (dismissListener != null) {
            for (PermissionBean permission : resource.getPermissions()) {
                if (permission == null || permission.getAction() == null || permission.getAction().isDone()) {
                    continue;
                }
                dismissListener.onCancel();

                return;
            }
            dismissListener.onSuccess();
        }
    }
}

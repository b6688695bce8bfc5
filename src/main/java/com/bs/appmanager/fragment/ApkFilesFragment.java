/*
 * Lists scanned APK files in a RecyclerView with sticky headers and lets the user check, inspect,
 * share or delete them. After injection, lazyLoad builds the list, asks for storage permission and
 * prepares the remove dialog. The presenter scans and hands its results to showFiles; showLoading
 * and hideLoading refresh the list after presenter work. Checked items fill the remove dialog,
 * whose confirm button calls deleteCheckedFiles or deleteFiles depending on mode. Tapping a row
 * opens an info dialog whose buttons act on selectedFile.
 */
package com.bs.appmanager.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.antivirus.widget.LoadingView;
import com.bs.appmanager.adapter.ApkAdapter;
import com.bs.appmanager.adapter.RemoveApkDialogAdapter;
import com.bs.appmanager.widget.MaxHeightRecyclerView;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ads.ApkFileScanner;
import app.ads.ApkFilesAction;
import app.ads.ApkFilesLoadRunnable;
import app.ads.ApkFilesSelectAction;
import app.ads.ApkFilesUpdateRunnable;
import app.ads.ApkScanPresenter;
import app.ads.CollectionUtils;
import app.ads.DateTimeUtils;
import app.ads.FileContract;
import app.ads.FirebaseEventLogger;
import app.ads.PermissionRationale;
import app.ads.PermissionSettingHelper;
import app.ads.SdCardFileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApkFilesFragment extends BaseFragment<ApkScanPresenter> implements View.OnClickListener, ApkAdapter.OnItemClickListener, FileContract.View2 {

    public static final String TAG = ApkFilesFragment.class.getSimpleName();
    private ApkAdapter apkAdapter;
    @BindView(R.id.ll_scan_result)
    LinearLayout mLlScanResult;
    @BindView(R.id.ll_ail_empty)
    LinearLayout llAilEmpty;
    @BindView(R.id.view_loadview)
    LoadingView viewLoadview;
    @BindView(R.id.rv_apk_list)
    RecyclerView mRvApkList;
    private RemoveApkDialogAdapter removeDialogAdapter;
    /**
     * Created in lazyLoad and replaced wholesale by each showFiles call.
     */
    private List<MyFile> files;
    private TextView headerText;
    private TextView tvCancel;
    private TextView confirmText;
    private AlertDialog removeDialog;
    private MaxHeightRecyclerView removeDialogList;
    @BindView(R.id.view_bottom_line)
    View mViewBottomLine;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Set to 1 by btn_next and 0 by btn_reset. It picks the remove-dialog title and the presenter
     * call tv_confirm makes.
     */
    private int mode;
    private AlertDialog apkInfoDialog;
    /**
     * Both headers share one toggle. Starting from false, clicking header 0 sets it true and
     * checks group 0; clicking header 1 next sets it false and unchecks group 1.
     */
    private boolean isChecked = false;
    /**
     * Set by onItemClick and read by the info dialog's delete, replace and share buttons in
     * onClick.
     */
    private MyFile selectedFile = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk_files;
    }

    @Override
    public void initView() {
        // Injection has to happen here, before lazyLoad uses the presenter.
        buildComponent().inject(this);
    }

    /**
     * Builds everything that needs the injected presenter. setUserVisibleHint and onResume test
     * apkAdapter for null to tell whether this has run yet.
     */
    @Override
    public void lazyLoad() {
        files = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvApkList.setLayoutManager(layoutManager);
        // The adapter starts empty; showFiles later fills it through replaceItems.
        apkAdapter = new ApkAdapter(mContext, null);
        apkAdapter.setOnItemClickListener(this);
        mRvApkList.setAdapter(apkAdapter);
        // The loading view stays up until updateView or showFiles hides it.
        viewLoadview.setVisibility(View.VISIBLE);

        // The decoration caches header views, so it is invalidated after a header click changes
        // checks and on every full data change below.
        final StickyRecyclerHeadersDecoration decoration =  new StickyRecyclerHeadersDecoration(apkAdapter);
        mRvApkList.addItemDecoration(decoration);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRvApkList, decoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener(){
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                isChecked = !isChecked;
                // A header id other than 1 or 0 still flips isChecked but changes no items.
                if(headerId == 1){
                    apkAdapter.setCheckedByInstalled(true, isChecked, 1);
                }else if(headerId == 0){
                    apkAdapter.setCheckedByInstalled(false, isChecked, 0);
                }
                updateView();
                decoration.invalidateHeaders();
            }
        });
        // Only onChanged is overridden, so range notifications such as notifyItemChanged(0) leave
        // the cached headers as they are.
        apkAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                decoration.invalidateHeaders();
            }
        });
        mRvApkList.addOnItemTouchListener(touchListener);
        // On grant, ApkFilesAction runs. On denial, the settings dialog appears only if the denial
        // is permanent and the activity is still alive.
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .rationale(new PermissionRationale())
                .onGranted(new ApkFilesAction(this))
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object o) {
                        n((List<String>) o);
                    }
                    public void n(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext2(), permissions) &&
                                getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            PermissionSettingHelper.showPermissionDeniedDialog(getContext2(), permissions, new PermissionSettingHelper.PermissionCallback() {
                                @Override
                                public void onGranted(List<String> grantedPermissions) {
                                    Log.e("ApkPresenter","main_loaddata222");
                                    // Scans straight away when the user grants from the settings
                                    // dialog.
                                    presenter.startScan(mContext);
                                }
                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    Log.e("ApkPresenter","callFail");
                                }
                            });
                        }
                    }
                })
                .start();
        // Builds the dialog views that showRemoveItems and updateRemoveTitle depend on.
        initRemoveDialog(mContext);
        FirebaseEventLogger.getInstance(mContext).logActionEvent("show_activity", "apk_files_fragment");
    }

    /**
     * Static entry to the private reloadData; permissions is passed on but never read.
     */
    public static void callReloadData(ApkFilesFragment fragment, List permissions){
        fragment.reloadData(permissions);
    }

    private  void reloadData(List permissions){
        presenter.startScan(mContext);
        Log.e("ApkPresenter","main_loaddata");
    }

    /**
     * Hides the loading view and switches between the list and the empty state by the adapter's
     * item count. With 0 items, the list, result bar and bottom line are GONE and the empty layout
     * is VISIBLE. With 3 items it is the other way round.
     */
    private void updateView(){
        if (viewLoadview.getVisibility() == View.VISIBLE) {
            viewLoadview.setVisibility(View.GONE);
        }
        mRvApkList.setVisibility(apkAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        llAilEmpty.setVisibility(apkAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mLlScanResult.setVisibility(apkAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mViewBottomLine.setVisibility(apkAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        llAilEmpty.setVisibility(apkAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * createRemoveDialog has to run first because it assigns removeDialogList and headerText,
     * which the next lines and updateRemoveTitle use.
     */
    public void initRemoveDialog(Context context) {
        removeDialogAdapter = new RemoveApkDialogAdapter(context, null);
        removeDialog = createRemoveDialog(context);
        removeDialogList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        removeDialogList.setAdapter(removeDialogAdapter);
    }

    @OnClick({R.id.btn_next, R.id.btn_reset})
    public void onViewClicked(View view) {
        // mode is set before showRemoveDialog because updateRemoveTitle reads it to choose the
        // title.
        switch (view.getId()) {
            case R.id.btn_next:
                mode = 1;
                showRemoveDialog();
                break;
            case R.id.btn_reset:
                mode = 0;
                showRemoveDialog();
                break;
        }
    }

    private void showRemoveDialog(){
        // Nothing happens if the adapter does not exist yet or no item is checked.
        if (apkAdapter == null || apkAdapter.getCheckedItems().size() == 0) {
            return;
        }else {
            // The dialog contents and the list visibility are updated before the activity check,
            // so they change even when the dialog is not shown.
            showRemoveItems(apkAdapter.getCheckedItems());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            removeDialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // apkAdapter is null until lazyLoad runs, so visibility changes before that are ignored.
        if (apkAdapter != null) {
            Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
            if (isVisibleToUser) {
                // Becoming visible schedules ApkFilesLoadRunnable 200 ms later; becoming hidden
                // drops the ad view at once.
                mRvApkList.postDelayed(new ApkFilesLoadRunnable(this), 200L);
            } else {
                apkAdapter.clearAdView();
            }
        }
    }

    /**
     * Static entry that lets code outside the class trigger the private refreshList with a
     * fragment reference.
     */
    public static void callRefreshList(final ApkFilesFragment fragment){
        fragment.refreshList();
    }

    private void refreshList() {
        apkAdapter.refreshAdItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until lazyLoad has created the adapter; after that, every resume posts
        // ApkFilesUpdateRunnable with a 200 ms delay.
        if (apkAdapter != null) {
            mRvApkList.postDelayed(new ApkFilesUpdateRunnable(this), 200L);
        }
    }

    /**
     * Static entry to the private notifyFirstItemChanged, which redraws only position 0.
     */
    public static void callNotifyFirstItemChanged(final ApkFilesFragment fragment) {
        fragment.notifyFirstItemChanged();
    }
    private void notifyFirstItemChanged() {
        apkAdapter.notifyItemChanged(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (apkAdapter != null) {
            apkAdapter.clearAdView();
        }
    }

    /**
     * Also calls updateView, so opening the remove dialog hides the loading view and refreshes the
     * empty-state views.
     */
    public void showRemoveItems(List<MyFile> checkedItems) {
        updateRemoveTitle(checkedItems);
        removeDialogAdapter.replaceItems(checkedItems);
        updateView();
    }

    public void updateRemoveTitle(List<MyFile> checkedItems) {
        // Formats the checked count as a string, for example 3 gives "3". Mode 0 uses the
        // dialog_header_app_install title and mode 1 uses dialog_header_app.
        String text = mode == 0 ? String.format(getResources().getString(R.string.dialog_header_app_install), checkedItems.size() + "") :
                String.format(getResources().getString(R.string.dialog_header_app), checkedItems.size() + "");

        headerText.setText(text);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void showFiles(List<MyFile> files) {
        // An empty or null list hides the result bar and bottom line. Null returns here; an empty
        // list goes on, so the adapter is cleared to zero items.
        if (CollectionUtils.isEmpty(files)) {
            mLlScanResult.setVisibility(View.GONE);
            mViewBottomLine.setVisibility(View.GONE);
            if (files == null) return;
        }
        // clear followed by addAll replaces the local copy's contents instead of appending to it.
        if(this.files != null) this.files.clear();
        this.files.addAll(files);
        if (apkAdapter != null && files != null) {
            apkAdapter.replaceItems(files);

            if (viewLoadview.getVisibility() == View.VISIBLE) {
                viewLoadview.setVisibility(View.GONE);
            }
            // Unlike updateView, only the list and the empty layout follow the size here.
            mRvApkList.setVisibility(files.size() == 0 ? View.GONE : View.VISIBLE);
            llAilEmpty.setVisibility(files.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void showLoading() {
        // Removes every checked item from the adapter's own list in place. Going through the
        // iterator avoids a ConcurrentModificationException while the list is walked.
        Iterator iter = apkAdapter.getItems().iterator();
        while(iter.hasNext()){
            if(((MyFile)iter.next()).ischeck==true) iter.remove();
        }
        // A full notify is used because the removed positions may be scattered. It also reaches
        // the observer that invalidates the sticky headers.
        apkAdapter.notifyDataSetChanged();
        updateView();
    }

    @Override
    public void hideLoading() {
        updateView();
    }


    @Override
    public void onItemClick(int position, MyFile file) {
        FirebaseEventLogger.logActionEvent2(TAG, "onItemClick");
        // Stored so the info dialog's buttons in onClick know which file to act on.
        selectedFile = file;
        showApkInfoDialog(mContext, file);
    }

    @Override
    public void onSelectionChanged(List<MyFile> files) {
        FirebaseEventLogger.logActionEvent2(TAG, "onCheckBoxClick");
    }

    /**
     * Assigns headerText, tvCancel, confirmText and removeDialogList as a side effect. Both
     * buttons send their clicks to this fragment's onClick.
     */
    public AlertDialog createRemoveDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        headerText = v.findViewById(R.id.tv_dia_appmsg);
        tvCancel = v.findViewById(R.id.tv_cancel);
        confirmText = v.findViewById(R.id.tv_confirm);
        removeDialogList = v.findViewById(R.id.rv_dialog);
        AlertDialog dialog = builder.create();
        dialog.setView(v, 0, 0, 0, 0);
        tvCancel.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        return dialog;
    }

    private void showApkInfoDialog(Context context, MyFile file) {
        // Every row tap builds a new dialog; the old reference is replaced without being
        // dismissed.
        apkInfoDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.apkinfo_layout, null);
        ImageView iv_apk_icon = v.findViewById(R.id.iv_apk_icon);
        TextView tv_apk_name = v.findViewById(R.id.tv_apk_name);
        TextView tv_date = v.findViewById(R.id.tv_date);
        TextView tv_path = v.findViewById(R.id.tv_path);
        TextView tv_reploce = v.findViewById(R.id.tv_replace);
        TextView tv_share = v.findViewById(R.id.tv_share);
        TextView tv_apk_cancel = v.findViewById(R.id.tv_apk_cancel);
        TextView tv_apk_delete = v.findViewById(R.id.tv_apk_delete);

        iv_apk_icon.setImageDrawable(file.getApk_icon());
        tv_apk_name.setText(file.getName());
        tv_apk_cancel.setOnClickListener(this);
        tv_apk_delete.setOnClickListener(this);
        tv_reploce.setOnClickListener(this);
        tv_share.setOnClickListener(this);

        tv_date.setText(DateTimeUtils.formatDateUS(file.time));
        tv_path.setText(file.getFilePath());

        apkInfoDialog = builder.create();
        apkInfoDialog.setView(v, 0, 0, 0, 0);
        // Skips show when the activity is missing or finishing. The dialog is still assigned, so
        // onClick and onDestroyView can reach it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        apkInfoDialog.show();
    }

    /**
     * Passes the checked items to presenter.deleteFiles; any exception is swallowed.
     */
    public void installSelected() {
        try {
            presenter.deleteFiles(mContext, apkAdapter.getCheckedItems());
        } catch (Exception e) { }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_apk_cancel:
                FirebaseEventLogger.logActionEvent2(TAG, "tv_apk_cancel");
                apkInfoDialog.dismiss();
                break;
            case R.id.tv_apk_delete:
                FirebaseEventLogger.logActionEvent2(TAG, "tv_apk_delete");
                // The item leaves the list only if deleteFile reports success; the dialog closes
                // either way.
                if (ApkFileScanner.deleteFile(selectedFile.getFilePath())) {
                    if(apkAdapter!=null){
                        apkAdapter.getItems().remove(selectedFile);
                        apkAdapter.notifyDataSetChanged();
                        updateView();
                    }
                }
                apkInfoDialog.dismiss();

                break;
            case R.id.tv_cancel:
                removeDialog.dismiss();
                break;
            case R.id.tv_confirm:
                FirebaseEventLogger.logActionEvent2(TAG, "removedialogConfirm");
                if (apkAdapter != null) {
                    // Mode 1 goes straight to deleteCheckedFiles. Mode 0 first needs the right to
                    // request package installs on Android 8.0 and later, or the storage
                    // permissions on older versions.
                    if (mode == 1) {
                        presenter.deleteCheckedFiles(mContext, apkAdapter.getCheckedItems());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Without that right, the user is sent to the unknown-app-sources settings
                        // screen through the activity with request code 10012, and nothing reaches
                        // the presenter now.
                        if (!getContext().getPackageManager().canRequestPackageInstalls()) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            getActivity().startActivityForResult(intent, 10012);
                        } else {
                            presenter.deleteFiles(mContext, apkAdapter.getCheckedItems());
                        }
                    } else {
                        // isForceRefresh is true only when both storage permissions were held
                        // before this request; ApkFilesSelectAction receives it on grant.
                        boolean isForceRefresh = AndPermission.hasPermissions(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
                        (AndPermission.with(mContext).runtime()
                                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
                                .onGranted(new ApkFilesSelectAction(this, isForceRefresh)).start();
                    }
                }
                // The dialog closes as soon as the action starts, including when the user was just
                // sent to settings.
                removeDialog.dismiss();
                break;
            case R.id.tv_replace:
                FirebaseEventLogger.logActionEvent2(TAG, "tv_replace");
                // Wraps the single selected file in a list so presenter.deleteFiles can take it;
                // with no selection, only the dialog closes.
                List<MyFile> list = new ArrayList<MyFile>();
                if (selectedFile != null) {
                    list.add(selectedFile);
                    presenter.deleteFiles(mContext, list);
                }
                apkInfoDialog.dismiss();
                break;
            case R.id.tv_share:
                FirebaseEventLogger.logActionEvent2(TAG, "tv_share");
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                // The wildcard MIME type lets any app in the chooser accept the file, which is
                // sent as a file Uri built from its stored path.
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedFile.getFilePath())));
                startActivity(Intent.createChooser(share, "Share"));
                apkInfoDialog.dismiss();
                break;
        }
    }

    /**
     * Static entry to the private onStorageResult, taking the earlier permission state and the
     * granted permissions.
     */
    public static void callStorageResult(final ApkFilesFragment fragment, final boolean isForceRefresh, final List permissions) {
        fragment.onStorageResult(isForceRefresh, permissions);
    }

    private void onStorageResult(final boolean isForceRefresh, List permissions) {
        // Storage permission was only just granted, so the observer has to be started here
        if (!isForceRefresh) {
            SdCardFileObserver.getInstance().startWatching();
        }
        // Runs in both cases, using the items that are checked at the moment of the grant.
        presenter.deleteFiles(mContext, apkAdapter.getCheckedItems());
    }

    /**
     * Dismisses and drops both dialogs when the view goes away. The remove dialog is rebuilt only
     * by the next lazyLoad.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (removeDialog != null) {
            if (removeDialog.isShowing()) {
                removeDialog.dismiss();
            }
            removeDialog = null;
        }
        if (apkInfoDialog != null) {
            if (apkInfoDialog.isShowing()) {
                apkInfoDialog.dismiss();
            }
            apkInfoDialog = null;
        }
    }
}

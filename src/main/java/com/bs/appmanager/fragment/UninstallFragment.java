/*
 * Lists installed apps so the user can pick several and uninstall them, with controls to sort by
 * size or by date. lazyLoad sets up the list and the remove dialog, then asks the presenter to
 * load apps. The presenter calls back showLoading, showApps, showError (which marks the active
 * sort tab) and hideLoading (which inserts a placeholder row). Checking rows updates the remove
 * button; pressing it fills the confirm dialog with the checked apps, and confirming passes them
 * to the presenter. On each resume, checked apps that are no longer installed are dropped and
 * reported to the hosting AppManagerActivity.
 */
package com.bs.appmanager.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.appmanager.adapter.RemoveAppDialogAdapter;
import com.bs.appmanager.adapter.UninstallAdapter;
import com.bs.appmanager.widget.MaxHeightRecyclerView;
import com.bs.appmanager.widget.ProgressBarCircularIndeterminate;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.common.utils.AppsManager;

import app.ads.AppCacheScanner;
import app.ads.AppsPresenter;
import app.ads.AppsContract;
import app.ads.FileSizeFormatter;
import app.ads.FirebaseEventLogger;
import app.ads.NetworkUtils2;
import app.ads.UninstallFinishRunnable;
import app.ads.UninstallStartRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 卸载app list
 */
public class UninstallFragment extends BaseFragment<AppsPresenter> implements
        View.OnClickListener,
        UninstallAdapter.ItemActionListener,
        AppsContract.View {

    public static final String TAG = "UninstallFragment";

    @BindView(R.id.iv_nomatcher)
    ImageView mIvNomatcher;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.bt_remove)
    Button mBtRemove;
    @BindView(R.id.process_pb_loadingfm)
    ProgressBarCircularIndeterminate mPbLoading;
    @BindView(R.id.iv_sort_size)
    ImageView mIvSortSize;
    @BindView(R.id.ll_sort_size)
    LinearLayout mLlSortSize;
    @BindView(R.id.iv_sort_date)
    ImageView mIvSortDate;
    @BindView(R.id.ll_sort_date)
    LinearLayout mLlSortDate;
    @BindView(R.id.head_ctr)
    LinearLayout head_ctr;

    private UninstallAdapter adapter;

    /**
     * Backing list shared by showApps, hideLoading and the sort calls; it exists only after
     * lazyLoad has run.
     */
    private List<Appli> appList;
    private TextView appMsgView;
    private TextView tvCancel;
    private TextView confirmView;
    private RemoveAppDialogAdapter removeAppAdapter;
    private MaxHeightRecyclerView removeDialogRecyclerView;
    private AlertDialog removeDialog;
    private AlertDialog appInfoDialog;
    /**
     * Filled by the inject call in initView and passed to the presenter, together with the
     * context, when apps are loaded.
     */
    @Inject
    public AppCacheScanner presenter2;
    @BindView(R.id.tv_showas)
    TextView mTvShowas;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uninstall;
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public void lazyLoad() {
        appList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        adapter = new UninstallAdapter(mContext, null);
        adapter.setOnItemClickListener(this);
        mRv.setAdapter(adapter);
        presenter.loadInstalledApps(mContext, presenter2);
        initDialogs(mContext);
        FirebaseEventLogger.getInstance(mContext).logActionEvent("show_activity", "uninstall_fragment");
        if (Build.VERSION.SDK_INT>=25){
            head_ctr.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: createRemoveDialog assigns removeDialogRecyclerView and the dialog's text
     * views, so the recycler view can only be set up after it returns. showRemoveDialog also
     * depends on this having run.
     */
    public void initDialogs(Context mContext) {
        removeAppAdapter = new RemoveAppDialogAdapter(mContext, null);
        removeDialog = createRemoveDialog(mContext);
        removeDialogRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        removeDialogRecyclerView.setAdapter(removeAppAdapter);
    }

    @Override
    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * appList is replaced with the new rows and the remove button is reset, because any earlier
     * selection no longer applies. An empty result hides the list and shows the no-match image
     * instead.
     */
    @Override
    public void showApps(List<Appli> appList2) {
        mPbLoading.setVisibility(View.GONE);

        if (appList != null) {
            appList.clear();
        }
        appList.addAll(appList2);
        updateHeader(appList);
        mBtRemove.setBackgroundColor(getResources().getColor(R.color.gray_remove));
        mBtRemove.setText(R.string.remove_app_default);
        if (adapter != null && appList2 != null && appList2.size() > 0) {
            mRv.setVisibility(View.VISIBLE);
            mIvNomatcher.setVisibility(View.GONE);
            adapter.replaceItems(appList2);
        } else {
            mRv.setVisibility(View.GONE);
            mIvNomatcher.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Counts only type 0 rows as apps but adds up Size over every row. Example: rows of 10 MB and
     * 20 MB plus one placeholder give apps = 2, and the sum covers all three Size values. An empty
     * list shows 0 apps and a size of 0.
     */
    private void updateHeader(List<Appli> appList) {
        long sum = 0;
        int apps = 0;
        String shows;
        if (appList.size() > 0) {
            for (int i = 0; i < appList.size(); i++) {
                sum = sum + appList.get(i).Size;
                // Type 1 rows are the placeholders, not apps.
                if (appList.get(i).type == 0) {
                    apps++;
                }
            }
            shows = String.format(getResources().getString(R.string.app_header), apps + "",
                    FileSizeFormatter.formatSize(sum));
        } else {
            shows = String.format(getResources().getString(R.string.app_header), "0",
                    FileSizeFormatter.formatSize(0));
        }
        mTvShowas.setText(shows);
    }

    /**
     * The argument is the sort key: "date" highlights the date tab, any other non-empty value
     * highlights the size tab, and an empty or null value changes nothing.
     */
    @Override
    public void showError(String sortFlag) {
        if (TextUtils.isEmpty(sortFlag)) {
            return;
        }
        if (sortFlag.equals("date")) {
            mLlSortDate.setBackgroundResource(R.drawable.check_sort_shape);
            mLlSortSize.setBackgroundResource(R.drawable.un_check_sort_shape);
        } else {
            mLlSortDate.setBackgroundResource(R.drawable.un_check_sort_shape);
            mLlSortSize.setBackgroundResource(R.drawable.check_sort_shape);
        }
    }

    @Override
    public void showSystemApps(List<Appli> appList) {
        if (adapter != null) {
            adapter.replaceItems(appList);
        }
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    /**
     * Handles the remove button and the two sort tabs. The remove dialog opens only when at least
     * one row is checked and the activity is not finishing.
     */
    @OnClick({R.id.bt_remove, R.id.ll_sort_size, R.id.ll_sort_date, 2131296767})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_remove:
                FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "bt_remove");
                if (adapter.getCheckedItems().size() > 0) {
                    showRemoveDialog(adapter.getCheckedItems(), mContext);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        removeDialog.show();
                    }
                }
                break;
            case R.id.ll_sort_size:
                FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "ll_sort_size");
                // Sorting works on appList and is given the tab's arrow image for the presenter to
                // update.
                presenter.sortBySize(mContext, appList, mIvSortSize);
                break;
            case R.id.ll_sort_date:
                FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "ll_sort_date");
                presenter.sortByDate(mContext, appList, mIvSortDate);
                break;

            default:
                break;
        }
    }


    /**
     * 刷新勾选的app
     */
    public void refreshCheckedApps() {
        // Walks the adapter's rows with an iterator so rows can be removed in place. A checked app
        // that is no longer installed is removed and its package recorded; a checked app that is
        // still installed is unchecked; unchecked rows stay. Example: checked A (uninstalled) and
        // checked B (kept) leave B unchecked and report only A's package.
        if (adapter != null && adapter.getItems() != null) {
            List<Appli> items = adapter.getItems();
            List<String> removedPkgs = new ArrayList<>();
            Iterator<Appli> appliIterator = items.iterator();
            while (appliIterator.hasNext()) {
                Appli appli = appliIterator.next();
                if (appli.isCheck && !NetworkUtils2.isPackageInstalled(getContext2(), appli.packName)) {
                    removedPkgs.add(appli.packName);
                    appliIterator.remove();
                } else if (appli.isCheck) {
                    appli.isCheck = false;
                }
            }
            adapter.notifyDataSetChanged();
            // The header, the button and the hosting activity are updated even when nothing was
            // removed; in that case the activity gets an empty list.
            updateHeader(adapter.getItems());
            mBtRemove.setBackgroundColor(getResources().getColor(R.color.gray_remove));
            mBtRemove.setText(R.string.remove_app_default);
            if (getActivity() instanceof AppManagerActivity) {
                ((AppManagerActivity) getActivity()).onAppsDeleted(removedPkgs);
            }
        }
    }


    /**
     * Inserts one placeholder row (type 1): at index 3 when there are at least three rows, at the
     * end when there are one or two, and none for an empty list. Example: five apps put it fourth,
     * giving six rows; two apps put it third.
     */
    @Override
    public void hideLoading() {
        if (appList.size() >= 3) {
            appList.add(3, new Appli(1));
        } else if (appList.size() >= 1) {
            appList.add(new Appli(1));
        }
        if (adapter != null) {
            Log.e(TAG, "loadDataEnd: asda");
            adapter.replaceItems(appList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(int position, Appli appItem) {
        FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "showDialog");
        showAppInfoDialog(mContext, appItem);
    }

    /**
     * The button text shows the number of selected apps and their total Size. When that total is
     * 0, a text with only the count replaces it. Example: two apps of 0 bytes each give sum 0, so
     * the count-only text overwrites the text just set.
     */
    @Override
    public void onSelectionChanged(List<Appli> selection) {
        if (selection.size() == 0) {
            mBtRemove.setBackgroundColor(getResources().getColor(R.color.gray_remove));
            mBtRemove.setText(R.string.remove_app_default);
        } else {
            mBtRemove.setBackgroundColor(getResources().getColor(R.color.color_green_00bfa7));
            long sum = 0;
            for (int i = 0; i < selection.size(); i++) {
                sum = sum + selection.get(i).Size;
            }
            String shows = String.format(getResources().getString(R.string.manager_clean_app), selection.size() + "",
                    FileSizeFormatter.formatSize(sum));
            mBtRemove.setText(shows);
            if (sum == 0) {
                String showsZore = String.format(getResources().getString(R.string.manager_clean_app_zore), selection.size() + "");
                mBtRemove.setText(showsZore);
            }
        }
    }

    /**
     * Requires initDialogs to have run, because the header view and the dialog adapter are created
     * there.
     */
    public void showRemoveDialog(List<Appli> appItem, Context mContext) {
        updateDialogHeader(appItem);
        removeAppAdapter.replaceItems(appItem);
    }

    public void updateDialogHeader(List<Appli> appList) {
        String shows = String.format(getResources().getString(R.string.dialog_header_app), appList.size() + "");
        appMsgView.setText(shows);
    }


    /**
     * The dialog has no buttons of its own: the layout's cancel and confirm text views act as
     * buttons and report to this fragment's onClick.
     */
    public AlertDialog createRemoveDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        appMsgView = (TextView) view.findViewById(R.id.tv_dia_appmsg);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        removeDialogRecyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.rv_dialog);
        AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        tvCancel.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                removeDialog.dismiss();
                FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "tv_cancel");
                break;

            // The apps passed on are the ones checked at the moment of confirming, read fresh from
            // the adapter. Whether each one was actually removed is checked later, on resume, by
            // refreshCheckedApps.
            case R.id.tv_confirm:
                FirebaseEventLogger.getInstance(mContext).logActionEvent("UnistallFragment", "tv_confirm");
                if (adapter != null) {
                    presenter.uninstallApps(mContext, adapter.getCheckedItems());
                }
                removeDialog.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This list is filled but not read afterwards; refreshCheckedApps repeats the installed
        // check. Before lazyLoad has run there is no adapter, so the list stays empty.
        List<Appli> removedApps = new ArrayList<>();
        List<Appli> items = adapter != null ? adapter.getCheckedItems() : new ArrayList<Appli>();
        for (int i = 0; i < items.size(); i++) {
            Appli appli = items.get(i);
            if (!NetworkUtils2.isPackageInstalled(getContext2(), appli.packName)) {
                removedApps.add(appli);
            }
        }

        refreshCheckedApps();
        if (adapter != null) {
            // Skipped before lazyLoad has created the adapter; the runnable is posted through the
            // list with a 200 ms delay.
            mRv.postDelayed(new UninstallStartRunnable(this), 200);
        }
    }

    private void notifyFirstItemChangedOf() {
        adapter.notifyItemChanged(0);
    }

    /**
     * Before lazyLoad there is no adapter, and the hint only reaches the superclass. After
     * lazyLoad, becoming visible schedules a runnable in 200 ms, and becoming hidden clears the ad
     * view in the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);

            if (isVisibleToUser) {
                mRv.postDelayed(new UninstallFinishRunnable(this), 200);

            } else {
                adapter.clearAdView();
            }
        }
    }

    private void releaseAdapter() {
        adapter.refreshAdItem();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearAdView();
        }
    }

    /**
     * A new dialog is built on every tap so it always shows the tapped app. On Android O and above
     * the code, cache and data size rows are hidden, and the dialog is shown only while the
     * activity is alive.
     */
    private void showAppInfoDialog(Context con, Appli appli) {
        appInfoDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        View view = LayoutInflater.from(con).inflate(R.layout.appinfo_layout, null);

        ImageView iconView = (ImageView) view.findViewById(R.id.iv_showicon);
        TextView nameView = (TextView) view.findViewById(R.id.iv_showname);
        TextView packageView = (TextView) view.findViewById(R.id.tv_showpackage);
        TextView versionView = (TextView) view.findViewById(R.id.tv_diaog_version);

        TextView codeSizeView = (TextView) view.findViewById(R.id.tv_dialog_codesize);
        TextView cacheSizeView = (TextView) view.findViewById(R.id.tv_dialog_cachesize);
        TextView dataSizeView = (TextView) view.findViewById(R.id.tv_dialog_datasize);

        LinearLayout sizeLayout = (LinearLayout) view.findViewById(R.id.size_linearlayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sizeLayout.setVisibility(View.GONE);
        }
        AppsManager.getInstance().loadIconInto(appli.packName, iconView);
        nameView.setText(appli.appName);
        packageView.setText(appli.packName);
        versionView.setText("" + appli.versionName);

        codeSizeView.setText(FileSizeFormatter.formatSize(appli.codesize));
        cacheSizeView.setText(FileSizeFormatter.formatSize(appli.cachesize));
        dataSizeView.setText(FileSizeFormatter.formatSize(appli.datasize));
        builder.setPositiveButton(R.string.confirm, null);
        appInfoDialog = builder.create();
        appInfoDialog.setView(view, 0, 0, 0, 0);

        if (getActivity() != null && !getActivity().isFinishing()) {
            appInfoDialog.show();
        }
    }

    /**
     * Both dialogs are dismissed and dropped here so neither stays attached to a window after the
     * view is gone. initDialogs must run again before the remove dialog can be used.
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

        if (appInfoDialog != null) {
            if (appInfoDialog.isShowing()) {
                appInfoDialog.dismiss();
            }
            appInfoDialog = null;
        }

    }

    /**
     * These two static helpers let code outside the class, given a fragment, reach its private
     * notifyFirstItemChangedOf and releaseAdapter.
     */
    public static void notifyFirstItemChangedOf(UninstallFragment uninstallFragment) {
        uninstallFragment.notifyFirstItemChangedOf();
    }

    public static void releaseAdapterOf(UninstallFragment uninstallFragment) {
        uninstallFragment.releaseAdapter();
    }

}

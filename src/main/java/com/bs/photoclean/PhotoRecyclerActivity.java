/*
 * Shows the photos in the recycle bin in a three-column grid and lets the user select items to
 * delete for good or to restore. presenter.loadData() is started in initData, and its result
 * arrives in showGroup, which stores the PhotoRecycleStore in presenter5 and builds the adapter.
 * The later item and completion callbacks read presenter5, so they rely on showGroup having run
 * first. Both buttons hand a copy of the selection to the presenter behind a cancellable
 * DuringDialog. EventBus links this screen to others: code 61 closes it, code 59 is posted after
 * showPath, and a sticky code 55 carries the list to the gallery.
 */
package com.bs.photoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.photoclean.adapter.RecyclePhotoAdapter;
import com.bs.photoclean.entry.PhotoRecycleBean;

import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.DensityUtil;
import app.ads.FileEntry;
import app.ads.FirebaseEventLogger;
import app.ads.PhotoRecycleFlow;
import app.ads.PhotoRecycleStore;
import app.ads.RecycleBinPresenter;
import app.ads.StringUtils;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoRecyclerActivity extends BaseActivity<RecycleBinPresenter> implements PhotoRecycleFlow.PhotoRecycleView, RecyclePhotoAdapter.ItemActionListener {
    /**
     * Store delivered by showGroup; null until the first load completes, and the item callbacks
     * read it without checking.
     */
    private PhotoRecycleStore presenter5;
    /**
     * Created on the first showGroup call only; the null checks elsewhere skip adapter work before
     * data has loaded.
     */
    private RecyclePhotoAdapter photoAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.ll_scan_result)
    LinearLayout mLlScanResult;
    @BindView(R.id.ll_ail_empty)
    LinearLayout mLlAilEmpty;
    @BindView(R.id.btn_recover)
    Button mBtnRecover;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Prefix for the analytics events logged on resume and on each button press.
     */
    private String pageName = "RecycleBin界面";

    /**
     * Launches the screen, then shows the ad; a null control falls back to DefaultNoFull, so
     * callers may pass null.
     */
    public static void start(Activity activity, AdFullControl iAdPresenter) {
        if (iAdPresenter == null) {
            iAdPresenter = AdFullControl.DefaultNoFull;
        }
        activity.startActivity(new Intent(activity, PhotoRecyclerActivity.class));
        iAdPresenter.showAd();
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
        ToolbarHelper.setup(R.string.recycle_bin, toolbar, this);
        mRvPhotos.setPadding(DensityUtil.dp2px(5.0F), 0, 0, 0);
        // Loading spinner on and grid INVISIBLE rather than GONE until showGroup decides between
        // grid and empty view.
        mLvLoading.setVisibility(View.VISIBLE);
        mLlAilEmpty.setVisibility(View.GONE);
        mRvPhotos.setVisibility(View.INVISIBLE);
        presenter.loadData();

        // Paired with the unregister in onDestroy; events reach onEventBusCome.
        EventBus.getDefault().register(this);

    }

    private void initData() {

    }

    @Override
    public void onSelectionChanged() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_recover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Copies the selected values into a new list so later changes to the adapter's
                // selection map do not alter what the presenter receives.
                final List<PhotoRecycleBean> doList = new ArrayList<>(photoAdapter.getSelectedItems().values());
                // With nothing selected, only a toast is shown and the presenter is not called.
                if (!StringUtils.isEmpty(doList)) {
                    DuringDialog loading = DuringDialog.show(getSupportFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            // Cancelling the dialog stops the presenter's work if the presenter is
                            // still set.
                            if (presenter != null)
                                presenter.stopCalculating();
                        }
                    });
                    // Registered under DuringDialog.TAG so the completion callbacks can close it
                    // with dismissDialogs(DuringDialog.TAG).
                    addDialog(DuringDialog.TAG, loading);
                    presenter.calculateSelectedSize(doList);
                } else {
                    Toast.makeText(activity, R.string.please_select_the_file, Toast.LENGTH_SHORT).show();
                }

                // Logged on every press, whether or not anything was selected.
                FirebaseEventLogger.getInstance(com.bs.common.app.MyApplication.getInstance()).logPrefixedEvent(pageName, "Delete按钮");

                break;
            case R.id.btn_recover:
                final List<PhotoRecycleBean> recoverList = new ArrayList<>(photoAdapter.getSelectedItems().values());
                if (!StringUtils.isEmpty(recoverList)) {
                    DuringDialog loading = DuringDialog.show(getSupportFragmentManager(), R.string.recovering, new EmptyDialogCallback() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            if (presenter != null)
                                presenter.stopCalculating();
                        }
                    });
                    addDialog(DuringDialog.TAG, loading);
                    // The recover button passes its selection to deleteRecycleItems.
                    presenter.deleteRecycleItems(recoverList);
                } else {
                    Toast.makeText(activity, R.string.please_select_the_file, Toast.LENGTH_SHORT).show();
                }
                FirebaseEventLogger.getInstance(com.bs.common.app.MyApplication.getInstance()).logPrefixedEvent(pageName, "Restore按钮");
                break;
        }
    }

    @Override
    public void showBean(PhotoRecycleBean file) {
        // Drops the path from the store first, then removes the item from the grid; removeBean
        // does the same.
        presenter5.removePhoto(file.getPath());
        if (photoAdapter != null) {
            photoAdapter.removeItem(file);
        }
    }

    @Override
    public void removeBean(PhotoRecycleBean file) {
        presenter5.removePhoto(file.getPath());
        if (photoAdapter != null) {
            photoAdapter.removeItem(file);
        }
    }

    @Override
    public void showError(String deleteSize) {
        // When the store's list is empty after an operation, the grid gives way to the empty view.
        if (photoAdapter != null) {
            onSelectionChanged();
            if (StringUtils.isEmpty(presenter5.getAllList())) {
                mLlAilEmpty.setVisibility(View.VISIBLE);
                mRvPhotos.setVisibility(View.GONE);
            }
        }
        dismissDialogs(DuringDialog.TAG);
        // Opens the finish screen with the already formatted size text.
        JunkCleanFinishActivity.showAd(activity, null, deleteSize, false, null, 6);
    }

    @Override
    public void showPath(String path) {

        if (photoAdapter != null) {
            onSelectionChanged();
            if (StringUtils.isEmpty(presenter5.getAllList())) {
                mLlAilEmpty.setVisibility(View.VISIBLE);
                mRvPhotos.setVisibility(View.GONE);
            }
        }

        dismissDialogs(DuringDialog.TAG);

        // Tells other subscribers, with code 59, that the operation finished.
        EventMessage msg = new EventMessage(59);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void showGroup(PhotoRecycleStore data) {
        presenter5 = data;

        // The adapter and layout manager are built once; later calls only replace presenter5 and
        // update visibility.
        if (photoAdapter == null) {
            photoAdapter = new RecyclePhotoAdapter(presenter5.getAllListContainTime(), presenter5.getDateMap());
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            manager.setAutoMeasureEnabled(true);
            manager.setSmoothScrollbarEnabled(true);
            // Position 0 always spans all 3 columns; any other position reads index position - 1
            // of getAllListContainTime. Type-1 entries span 3 and others 1, so with a type-1 entry
            // at index 3, position 4 fills a whole row. An empty list gives span 1.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The first row and rows following a type-1 item take the full width
                    if (position ==0){
                        return 3;
                    } else if(StringUtils.isEmpty(presenter5.getAllListContainTime())){
                        return 1;
                    }else {
                        PhotoRecycleBean photoRecycleBean = (PhotoRecycleBean) presenter5.getAllListContainTime().get(position - 1);
                        if (photoRecycleBean.getType() != 1) {
                            return 1;
                        }
                    }
                    return 3;
                }
            });
            mRvPhotos.setLayoutManager(manager);
            // Nested scrolling is turned off for the grid.
            mRvPhotos.setNestedScrollingEnabled(false);
            mRvPhotos.setLayoutManager(manager);
            mRvPhotos.setAdapter(photoAdapter);
            photoAdapter.setClickListener(this);
            photoAdapter.setRecyclerView(mRvPhotos);
        }

        mLvLoading.setVisibility(View.GONE);

        // An empty store hides both the grid and the result panel and shows the empty view.
        if (StringUtils.isEmpty(presenter5.getAllList())) {
            mLlAilEmpty.setVisibility(View.VISIBLE);
            mRvPhotos.setVisibility(View.GONE);
            mLlScanResult.setVisibility(View.GONE);
        } else {
            mLlScanResult.setVisibility(View.VISIBLE);
            mRvPhotos.setVisibility(View.VISIBLE);
            mLlAilEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        // Closes any DuringDialog; showEmpty does the same.
        dismissDialogs(DuringDialog.TAG);
        onSelectionChanged();
    }

    @Override
    public void showEmpty() {
        dismissDialogs(DuringDialog.TAG);

        onSelectionChanged();
    }

    @Override
    public void onDelete(PhotoRecycleBean item) {
        // Opens the gallery at the item's index in getAllList (indexOf gives -1 if it is absent).
        // The list is then posted as a sticky event so that a subscriber registering later still
        // receives it.
        if (photoAdapter != null && !StringUtils.isEmpty(presenter5.getAllList())) {
            int index = presenter5.getAllList().indexOf(item);
            GalleryActivity.launchFromActivity(PhotoRecyclerActivity.this, AdFullControl.DefaultNoFull, index, false);

            EventBus.getDefault().postSticky(new EventMessage<>(55,presenter5.getAllList()));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> event) {
        // Only code 61 is acted on; other codes are ignored.
        if (event!=null && event.getCode() == 61){
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 100 returns the entries removed in the gallery under "deleteData".
            case 100:
                if (resultCode == RESULT_OK) {
                    List<PhotoRecycleBean> dataList = data.getParcelableArrayListExtra("deleteData");
                    if (!StringUtils.isEmpty(dataList)) {
                        if (presenter5 != null && photoAdapter != null) {
                            // Sizes are summed while each path is removed from the store; entries
                            // of 1024 and 2048 bytes give 3072, which is formatted for display.
                            long deletedSize = 0;
                            for (FileEntry fileItem : dataList) {
                                deletedSize += fileItem.getSize();
                                presenter5.removePhoto(fileItem.getPath());
                                // The grid is refreshed once per removed entry.
                                photoAdapter.notifyDataSetChanged();
                            }
                            // A zero total skips the finish screen.
                            if (deletedSize != 0)
                                showError(Formatter.formatFileSize(activity, deletedSize));
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent(pageName);

        if (photoAdapter != null) {
            // Rebinds only the first cell, the full-width one at position 0.
            photoAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (photoAdapter != null) {
            // Clears the adapter's ad while the screen is paused.
            photoAdapter.clearAd();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

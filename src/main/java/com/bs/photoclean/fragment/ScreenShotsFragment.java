/*
 * Shows screenshots in a three-column grid with full-width rows, lets the user select and delete
 * them, and reports counts and sizes to the hosting PhotoCleanActivity. lazyLoad shows the loading
 * view, asks the injected PhotoCleanPresenter to load the photos and registers for EventBus.
 * onEvent keeps the result as cleanEvent, builds or refills the adapter and requests the total
 * size. The View2 callbacks showId, showPath, showBean, hideProgress and showError update
 * cleanEvent, the adapter and the activity's counters through reportStats. Code 59 messages reload
 * the list and code 60 messages prune it.
 */
package com.bs.photoclean.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.bs.photoclean.GalleryActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.adapter.ScreenShotAdapter;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import app.ads.CollectionUtils;
import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileEntry;
import app.ads.FileSizeFormatter;
import app.ads.DensityUtil;
import app.ads.PhotoCleanContract;
import app.ads.PhotoCleanPresenter;
import app.ads.ScreenShotsLoadTask;
import app.ads.ScreenShotsRefreshTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ScreenShotsFragment extends BaseFragment<PhotoCleanPresenter> implements ScreenShotAdapter.ScreenShotActionListener, PhotoCleanContract.View2 {
    public static final String TAG = ScreenShotsFragment.class.getSimpleName();
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.nsv)
    NestedScrollView mNsvEmpty;
    @BindView(R.id.tv_msg)
    TextView        mTvMag;
    /**
     * Created on the first non-empty onEvent; until then most handlers skip their work.
     */
    private ScreenShotAdapter adapter;
    private int selectedCount; // 已选中的图片数量
    private String selectedSize = "0.00B"; // 已选中的图片大小
    /**
     * Hold the letters and the remaining characters of the formatted total size, as split by
     * showId.
     */
    private String sizeUnit     = "B";
    private String sizeNumber;
    /**
     * Latest load result, from which the delete and event handlers remove entries. hideProgress
     * and showError dereference it without a null check, so they need onEvent to have run first.
     */
    private PhotoCleanEvent cleanEvent;

    public static ScreenShotsFragment newInstance() {
        return new ScreenShotsFragment();
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dupulicate_photo;
    }

    @Override
    public void lazyLoad() {
        mRv.setPadding(DensityUtil.dpToPx(5f),0,0,0);
        mLvLoading.setVisibility(View.VISIBLE);
        mNsvEmpty.setVisibility(View.GONE);
        presenter.loadAllPhotos();
        // Replaces the shared layout's empty message with the text for screenshots.
        mTvMag.setText(R.string.empty_screen_shots_photo);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEvent(final PhotoCleanEvent event) {
        // The loading view is hidden in both cases; only a non-empty list builds or refills the
        // grid.
        mLvLoading.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(event.getAllList())) {
            mNsvEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            cleanEvent = event;
            if (adapter == null) {
                // The adapter is given getAllListContainTime, while the total count and sizes are
                // computed from getAllList.
                adapter = new ScreenShotAdapter(event.getAllListContainTime());
                adapter.setClickListener(this);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Adapter position p reads list entry p-1. Position 0, and any position
                        // whose previous entry has type 1, spans all three columns; the rest take
                        // one column. With entries [type 1, 0, 0, 0, 0], position 1 spans 3, and
                        // positions 2 to 5 take one column each, so three share a row and the
                        // fourth starts the next.
                        if (position == 0 || event.getAllListContainTime().get(position - 1).getType() == 1) {
                            return 3;
                        }
                        return 1;
                    }
                });
                mRv.setLayoutManager(layoutManager);
                mRv.setAdapter(adapter);
            }
            else {
                adapter.setData(event.getAllListContainTime());
            }
            if (getActivity() instanceof PhotoCleanActivity) {
                reportStats();
                // The total size arrives later through showId; until then reportStats sends
                // the previous sizeNumber, which starts null.
                presenter.calculateTotalSize(cleanEvent.getAllList());
            }
        }
        else {
            mNsvEmpty.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showId(Long size) {
        if (getActivity() instanceof PhotoCleanActivity) {
            // Letters become the unit and everything else the number. A formatted string such as
            // "12.5MB" gives sizeUnit "MB" and sizeNumber "12.5".
            String formatSize=FileSizeFormatter.formatSize(size);
            char[] cs = formatSize.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (char c : cs) {
                if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                    sb.append(c);
                }
            }
            sizeUnit = sb.toString();
            sizeNumber = formatSize.replaceAll("[a-zA-Z]","");
            reportStats();
        }
    }

    @Override
    public void showPath(String size) {
        if (adapter != null) {
            selectedSize = size;
            // The count is read from the adapter's selection, while the size text comes from the
            // caller.
            selectedCount = adapter.getSelectedItems().size();
            reportStats();
        }
    }

    @Override
    public void showError(String s) {
        // Also the completion path after gallery deletions, where onActivityResult passes the
        // freed size. Totals and the selected size are recalculated, the empty view appears if
        // nothing is left, and JunkCleanFinishActivity opens with s as its message.
        if (adapter != null) {
            presenter.calculateTotalSize(cleanEvent.getAllList());
            onSelectionChanged();
            if(CollectionUtils.isEmpty(cleanEvent.getAllList())){
                mNsvEmpty.setVisibility(View.VISIBLE);
                mRv.setVisibility(View.GONE);
            }
        }
        // The progress dialog from showDeleteDialog is closed whether or not the adapter exists.
        dismissDialogs(DuringDialog.TAG);
        JunkCleanFinishActivity.showAd(mContext, null, s, false, null, 6);
    }

    @Override
    public void hideProgress() {
        // Recomputes the total and the selected size, then closes the progress dialog.
        presenter.calculateTotalSize(cleanEvent.getAllList());
        dismissDialogs(DuringDialog.TAG);
        onSelectionChanged();
    }

    @Override
    public void showBean(PhotoCleanBean item) {
        // Removes one photo from the data and from the grid; the data step runs even when there is
        // no adapter.
        cleanEvent.removeDuplicatePhotoBean(item.getPath());
        if (adapter != null) {
            adapter.removeItem(item);
        }
    }

    @Override
    public void showPaths(List<String> list) {
        // This fragment is itself registered, so its own onEventDeleteBusCome also receives these
        // paths, as does any other EventMessage subscriber.
        EventBus.getDefault().post(new EventMessage<List<String>>(60, list));
    }

    /**
     * Sends the activity, under TAG, the selected count and size, the total photo count (0 before
     * any load) and the total size as split by showId.
     */
    public void reportStats() {
        if (getActivity() instanceof PhotoCleanActivity) {
            ((PhotoCleanActivity)getActivity()).updateRemoveButton(TAG,"" + selectedCount, selectedSize);
            if (cleanEvent != null && cleanEvent.getAllList() != null) {
                ((PhotoCleanActivity)getActivity()).updateTotalCountText(TAG,cleanEvent.getAllList().size());
            }
            else {
                ((PhotoCleanActivity)getActivity()).updateTotalCountText(TAG,0);
            }
            ((PhotoCleanActivity)getActivity()).updateSizeText(TAG,sizeNumber,sizeUnit);
        }
    }

    public void showDeleteDialog() {
        if (adapter != null) {
            // Cancelling the progress dialog stops the presenter's delete task; the delete starts
            // right after the dialog is added.
            addDialog(DuringDialog.TAG, DuringDialog.show(getChildFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (presenter != null) {
                        presenter.stopDeleteTask();
                    }
                }
            }));
            // The selection's values are copied into a new list, so later selection changes in the
            // adapter do not alter the list being deleted.
            presenter.deleteSelected(new ArrayList<>(adapter.getSelectedItems().values()));
        }
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            presenter.calculateSelectedSize(adapter.getSelectedItems());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 100 with RESULT_OK is handled. Each returned "deleteData" entry is removed
        // from cleanEvent and its size is added up. For example, items of 1,000 and 3,000 bytes
        // give 4,000, which is formatted and passed to showError as the message. When the sum is
        // 0, no finish screen opens.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<PhotoCleanBean> deleteItems = intent.getParcelableArrayListExtra("deleteData");
            if (!CollectionUtils.isEmpty(deleteItems) && cleanEvent != null && adapter != null) {
                long size = 0;
                for (FileEntry i : deleteItems) {
                    size += i.getSize();
                    cleanEvent.removeDuplicatePhotoBean(i.getPath());
                    adapter.notifyDataSetChanged();
                }
                if (size != 0) {
                    showError(Formatter.formatFileSize(mContext, size));
                }
            }
        }
    }
     @Override
    public void onDelete(PhotoCleanBean item) {
        if (cleanEvent != null && !CollectionUtils.isEmpty(cleanEvent.getAllList()) && !CollectionUtils.isEmpty(item.getPath())) {
            // The position is the item's index in the full list. The copy is posted sticky with
            // code 55, so a subscriber that registers after this post still receives it.
            int pos = cleanEvent.getAllList().indexOf(item);
            ArrayList<PhotoCleanBean> list = new ArrayList<>(cleanEvent.getAllList());
            GalleryActivity.launchFromFragment(this, null, pos, true);
            EventBus.getDefault().postSticky(new EventMessage<>(55, list));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // adapter is null until the first non-empty load, so earlier visibility changes do
        // nothing. Becoming visible schedules a ScreenShotsLoadTask after 200 ms; hiding clears
        // the adapter's ad.
        if (adapter != null) {
            if (isVisibleToUser) {
                mRv.postDelayed(new ScreenShotsLoadTask(this), 200);
            } else {
                adapter.clearAd();
            }
        }
    }

    private void notifyFirstItemChanged() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (adapter != null) {
            mRv.postDelayed(new ScreenShotsRefreshTask(this), 200);
        }
    }

    private void refreshFirstItem() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> msg) {
        // The reloaded photos come back through onEvent, which refills the existing adapter.
        if (msg != null && msg.getCode() == 59) {
            presenter.loadAllPhotos();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteBusCome(EventMessage<List<String>> msg) {
        // EventBus delivers every EventMessage here whatever its type argument, so this code check
        // selects the path lists. Each path is dropped from cleanEvent and from the grid, and the
        // empty view appears once the adapter's list is empty.
        if (msg != null && msg.getCode() == 60) {
            List<String> pathList=msg.getData();
            for(int i=0;i<pathList.size();i++){
                String  path=pathList.get(i);
                if (cleanEvent != null) {
                    cleanEvent.removeDuplicatePhotoBean(path);
                }
                if (adapter != null) {
                    adapter.removeItemByPath(path);
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
                if (adapter.getList()!=null&&adapter.getList().size() <= 0) {
                    mNsvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static helpers that let code outside this class run the private row-0 refreshes.
     */
    public static void refreshFirstItem(ScreenShotsFragment fragment) {
        fragment.refreshFirstItem();
    }

    public static void notifyFirstItemChanged(ScreenShotsFragment fragment) {
        fragment.notifyFirstItemChanged();
    }
}

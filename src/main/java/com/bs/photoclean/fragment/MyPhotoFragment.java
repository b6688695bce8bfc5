/*
 * Lists photo album folders in a vertical list and reports their total count and size to the
 * hosting PhotoCleanActivity. lazyLoad builds the adapter, shows the loading view, asks the
 * injected ScanPresenter to scan and registers for EventBus messages. Results come back through
 * showScanResult, which stores the totals and pushes them to the activity. Messages with code 59
 * or 60 restart the scan. Visibility and lifecycle changes either redraw the first row after a
 * short delay or clear the adapter's ad view.
 */
package com.bs.photoclean.fragment;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.photoclean.AlbumActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.adapter.AlbumFolderAdapter;
import com.bs.photoclean.entry.AlbumFolder;

import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileSizeFormatter;
import app.ads.MyPhotoLoadTask;
import app.ads.ScanContract;
import app.ads.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MyPhotoFragment extends BaseFragment<ScanPresenter> implements AlbumFolderAdapter.AddClickListener,ScanContract.View{

    public static final String TAG = MyPhotoFragment.class.getSimpleName();
    /**
     * This list is handed to the adapter when the adapter is created; later results reach the
     * adapter through replaceItems, not by reassigning this field.
     */
    ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
    private AlbumFolderAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.cl_empty_child)
    ConstraintLayout clEmptyChild;
    @BindView(R.id.lv_loading)
    LoadingView lvLoading;
    /**
     * Totals from the latest scan, kept so reportStats can send them again.
     */
    private  long   totalCount;
    private  long   totalSize;

    public static MyPhotoFragment newInstance() {
        return new MyPhotoFragment();
    }

    @Override
    public void initView() {
        // Injects the presenter that lazyLoad and both event handlers call.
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
        adapter = new AlbumFolderAdapter(getContext2(), albumFolders);
        adapter.setAddClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        lvLoading.setVisibility(View.VISIBLE);
        clEmptyChild.setVisibility(View.GONE);
        presenter.startScan();

        // Registration follows the first scan request, so the handlers below only fire once
        // lazyLoad has run; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus matches on the erased EventMessage class, so every EventMessage posted reaches both
     * handlers here, and the code check picks the one that restarts a scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> msg) {
        if (msg != null && msg.getCode() == 59) {
            lvLoading.setVisibility(View.VISIBLE);
            clEmptyChild.setVisibility(View.GONE);
            presenter.startScan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteBusCome(EventMessage<Integer> msg) {
        // ScreenShotsFragment.showPaths posts code 60 with a path list after a delete; because the
        // type argument is erased, it arrives here and triggers a full rescan.
        if (msg != null && msg.getCode() == 60) {
            lvLoading.setVisibility(View.VISIBLE);
            clEmptyChild.setVisibility(View.GONE);
            presenter.startScan();
        }
    }

    @Override
    public void showScanResult(List<AlbumFolder> albums, long totalCount, long totalSize) {
        if (isDetached() || lvLoading == null) {
            return;
        }
        lvLoading.setVisibility(View.GONE);
        // The empty view is only ever shown here. Each scan start in this class hides it
        // beforehand, so a non-empty result leaves it hidden.
        if(albums.size()<=0){
            clEmptyChild.setVisibility(View.VISIBLE);
        }
        adapter.replaceItems(albums);
        adapter.notifyDataSetChanged();
        this.totalCount=totalCount;
        this.totalSize=totalSize;
        reportStats();
    }

    public void reportStats() {
        PhotoCleanActivity activity= ((PhotoCleanActivity)getActivity());
        if(activity!=null) {
            // formatSizeInfo is called twice on the same totalSize, once for the number and once
            // for its unit.
            activity.updateSizeText(TAG,FileSizeFormatter.formatSizeInfo(totalSize).getFormattedValue(),FileSizeFormatter.formatSizeInfo(totalSize).getUnit());
            activity.updateTotalCountText(TAG, Integer.valueOf(String.valueOf(totalCount)));
        }
    }

    @Override
    public void onAddClick(AlbumFolder folder, int albumPos) {
        // Opens the tapped folder's album screen together with the full-screen ad slot for
        // entering an album.
        AlbumActivity.startWithFullAd(getContext2(), AdFullControl.AlbumEnterFull, folder);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);

        // adapter stays null until lazyLoad runs, so visibility changes before the first load do
        // nothing.
        if (adapter != null) {
            if (isVisibleToUser) {
                // When the page becomes visible, row 0 is redrawn after 200 ms; when it is hidden,
                // the adapter's ad view is released instead.
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyPhotoFragment.this.notifyFirstItemChanged();
                    }
                }, 200);
            } else {
                adapter.clearAdView();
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
            // Uses the same 200 ms delay as setUserVisibleHint, through a MyPhotoLoadTask that is
            // given this fragment.
            mRv.postDelayed(new MyPhotoLoadTask(this), 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearAdView();
        }
    }

    /**
     * Static entry point that lets code outside this class run the private first-row refresh.
     */
    public static  void refreshFirstItem(MyPhotoFragment fragment) {
        fragment.notifyFirstItemChanged();
    }
}

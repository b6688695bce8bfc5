/*
 * Drives a tab that loads photos through the presenter, shows them in a three-column grid, and
 * lets the user select and delete them. lazyLoad starts the load and registers with EventBus. The
 * presenter answers through onEvent with the photo lists, through showId with the total byte count
 * and through showPath with the selection's size text. Those results are kept in fields and pushed
 * to a hosting PhotoCleanActivity by updateTitle. Deletions arrive through the presenter's filter
 * run, a gallery result, and EventBus messages with code 60, and each of these prunes both the
 * shared PhotoCleanEvent and the adapter.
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
import com.bs.photoclean.adapter.FuzzyPhotoAdapter;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import app.ads.BlurryPhotosLoadTask;
import app.ads.BlurryPhotosRefreshTask;
import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileEntry;
import app.ads.FileSizeFormatter;
import app.ads.DensityUtil;
import app.ads.CollectionUtils;
import app.ads.PhotoCleanContract;
import app.ads.PhotoCleanPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BlurryPhotosFragment extends BaseFragment<PhotoCleanPresenter> implements FuzzyPhotoAdapter.OnPhotoActionListener,PhotoCleanContract.View2 {
    /**
     * Key under which updateTitle reports to the activity; also the log tag.
     */
    public static String TAG="BlurryPhotosFragment";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.nsv)
    NestedScrollView mNsvEmpty;
    @BindView(R.id.tv_msg)
    TextView mTvMag;
    /**
     * Built once, on the first non-empty result in onEvent; while it is null, several callbacks
     * below do nothing.
     */
    private FuzzyPhotoAdapter adapter;

    /**
     * Numeric part of the formatted total size, set by showId; it stays null until showId runs and
     * is passed to the activity as is.
     */
    private   String sizeValue ;
    private String sizeUnit ="B" ;
    /**
     * Last non-empty result from the presenter; an empty result leaves the previous value in
     * place.
     */
    private PhotoCleanEvent event;
    /**
     * Size of the adapter's selection map, read at the last showPath call.
     */
    private int selectedCount;
    /**
     * Field initializers run in order, so sizeUnit is already "B" here and this starts as "0.00B"
     * until showPath replaces it.
     */
    private String selectedSize="0.00"+sizeUnit;


    public static BlurryPhotosFragment newInstance() {
        BlurryPhotosFragment fragment = new BlurryPhotosFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dupulicate_photo;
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
    public void lazyLoad() {
        mRv.setPadding(DensityUtil.dpToPx(5.0f),0,0,0);
        mLvLoading.setVisibility(View.VISIBLE);
        mNsvEmpty.setVisibility(View.GONE);
        // The loading indicator stays up until onEvent hides it, whatever the result.
        presenter.loadPhotos();
        mTvMag.setText(R.string.empty_fuzzy_photo);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only run
        // between these calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEvent(PhotoCleanEvent event) {
        mLvLoading.setVisibility(View.GONE);
        // On an empty list the old event and adapter are kept, and only the empty view is shown.
        if (!CollectionUtils.isEmpty(event.getAllList())){
            mNsvEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            this.event = event;
            // The first result builds the grid; later ones only swap the data, so the layout
            // manager and scroll state are kept.
            if (adapter == null) {
                adapter = new FuzzyPhotoAdapter(event.getAllListContainTime());
                adapter.setClickListener(this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
                gridLayoutManager.setAutoMeasureEnabled(true);
                gridLayoutManager.setSmoothScrollbarEnabled(true);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position!=0&&event.getAllListContainTime().get(position-1).getType()!=1){
                            return 1;
                        }else {
                            return 3;
                        }
                    }
                });
                mRv.setLayoutManager(gridLayoutManager);
                mRv.setAdapter(adapter);
            } else {
                adapter.replaceData(event.getAllListContainTime());
            }
            // Only a PhotoCleanActivity host is updated; the recomputed total comes back through
            // showId.
            if (getActivity() instanceof PhotoCleanActivity){
                updateTitle();
                presenter.calculateTotalSize(this.event.getAllList());
            }
        }else {
            mNsvEmpty.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showId(Long id) {
        if (getActivity() instanceof  PhotoCleanActivity) {

            // Every ASCII letter of the formatted size goes to the unit, and everything else stays
            // in the value; for example "12.5MB" gives unit "MB" and value "12.5", and a space
            // between them would stay in the value.
            String size =  FileSizeFormatter.formatSize(id);
            char[] sizes = size.toCharArray();
            StringBuilder sbSizeUnit = new StringBuilder();
            for (char c : sizes) {
                if('a'<=c&&c<='z'||'A'<=c&&c<='Z'){
                    sbSizeUnit.append(c);
                }
            }
            sizeUnit = sbSizeUnit.toString();
            sizeValue = size.replaceAll("[a-zA-Z]", "");
            updateTitle();
        }
    }

    @Override
    public void showPath(String path) {
        if(adapter!=null){
            // The string is taken as the selection's size text for the remove button, and the
            // count is read from the adapter at the same moment.
            selectedSize = path;
            selectedCount = adapter.getSelectedMap().size();
            updateTitle();
        }

    }

    @Override
    public void showError(String error) {
        if(adapter!=null) {
            // event is assigned in the same branch that builds the adapter, so a non-null adapter
            // also means event is set.
            presenter.calculateTotalSize(event.getAllList());
            onSelectionChanged();

            if(CollectionUtils.isEmpty(event.getAllList())){
                mNsvEmpty.setVisibility(View.VISIBLE);
                mRv.setVisibility(View.GONE);
            }
        }
        dismissDialogs(DuringDialog.TAG);
        // Also reached from onActivityResult with the formatted freed size, which is passed to
        // JunkCleanFinishActivity.showAd.
        JunkCleanFinishActivity.showAd(mContext,null,error,false,null, 6);
    }




    @Override
    public void hideProgress() {
        // Runs after a filter run ends: it refreshes the totals, closes the dialog opened by
        // showDeleteDialog and recomputes the selection size.
        presenter.calculateTotalSize(event.getAllList());
        dismissDialogs(DuringDialog.TAG);
        onSelectionChanged();
    }

    @Override
    public void showBean(PhotoCleanBean photoCleanBean) {
        // The event drops the bean by path, while the adapter removes it by object.
        event.removeDuplicatePhotoBean(photoCleanBean.getPath());
        if (adapter != null) {
            adapter.removeItem(photoCleanBean);
        }
    }

    @Override
    public void showPaths(List<String> paths) {
        // Any registered instance of either photo fragment handles code 60 in
        // onEventDeleteBusCome, including this one, so one deletion prunes every list.
        EventBus.getDefault().post(new EventMessage<>(60,paths));
    }
    /**
     * Pushes the selection count and size, the total photo count (0 while there is no event or
     * list) and the total size to the activity, keyed by TAG.
     */
    public void updateTitle() {
        if(getActivity() instanceof PhotoCleanActivity){
            ((PhotoCleanActivity) getActivity()).updateRemoveButton(TAG,""+selectedCount,selectedSize);
            if (event != null && event.getAllList() != null) {
                ((PhotoCleanActivity) getActivity()).updateTotalCountText(TAG,event.getAllList().size());
            } else {
                ((PhotoCleanActivity) getActivity()).updateTotalCountText(TAG,0);
            }
            ((PhotoCleanActivity) getActivity()).updateSizeText(TAG,sizeValue,sizeUnit);
        }
    }

    public void showDeleteDialog() {
        if(adapter!=null) {
            // The dialog is stored under DuringDialog.TAG so that showError and hideProgress can
            // dismiss it; cancelling it stops the presenter's filter.
            addDialog(DuringDialog.TAG, DuringDialog.show(getChildFragmentManager(), R.string.delete, new EmptyDialogCallback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (presenter != null) {
                        presenter.cancelFilter();
                    }
                }
            }));
            // The selected values are copied into a new list, so later changes to the selection
            // map do not alter what the presenter received.
            presenter.startFilter(new ArrayList<>(adapter.getSelectedMap().values()));
        }
    }

    /**
     * Static entry points to the private notify methods; they need a built adapter, and the
     * delayed tasks are only posted once one exists.
     */
    public static void refreshFirstItemOf(BlurryPhotosFragment fragment) {
        fragment.refreshFirstItem();
    }

    public static void notifyFirstItemOf(BlurryPhotosFragment fragment) {
        fragment.notifyFirstItem();
    }

    @Override
    public void onSelectionChanged(){
        if(adapter!=null) {
            // The presenter's answer comes back through showPath.
            presenter.calculateMapSize(adapter.getSelectedMap());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Request code 100 with RESULT_OK; the "deleteData" extra holds the beans removed in the
       // gallery.
       if (requestCode==100&&resultCode== Activity.RESULT_OK){
           List<PhotoCleanBean> beans = data.getParcelableArrayListExtra("deleteData");
           if (!CollectionUtils.isEmpty(beans)&&event!=null&&adapter!=null){
               long size = 0;
               // Beans are read as FileEntry for their size and path; two beans of 1000 and 2000
               // bytes sum to 3000.
               for (FileEntry bean : beans) {
                   size += bean.getSize();
                   event.removeDuplicatePhotoBean(bean.getPath());
                    adapter.notifyDataSetChanged();
               }
               // Reports only when some bytes were freed, formatting them with the platform
               // Formatter.
               if (size!=0) {
                   showError(Formatter.formatFileSize(mContext, size));
               }
           }
       }
    }

    private void refreshFirstItem(){
        adapter.notifyItemChanged(0);
    }

    private void notifyFirstItem(){
        adapter.notifyItemChanged(0);
    }


    @Override
    public void onItemDelete(PhotoCleanBean photoCleanBean) {
        // The gallery opens only when a list exists and the bean has a path; indexOf yields -1 if
        // the bean is not in allList.
        if (event!=null&&!CollectionUtils.isEmpty(event.getAllList())&& !CollectionUtils.isEmpty(photoCleanBean.getPath())){
            int photoIndex = event.getAllList().indexOf(photoCleanBean);
            ArrayList<PhotoCleanBean> list = new ArrayList<>(event.getAllList());
            GalleryActivity.launchFromFragment(this,null,photoIndex,true);
            // Posted sticky with code 55, so a subscriber that registers after this post still
            // receives the copied list.
            EventBus.getDefault().postSticky(new EventMessage<>(55,list));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: "+isVisibleToUser);
        if (adapter!=null) {
            if (isVisibleToUser) {
                // Runs after 200 ms on the RecyclerView's message queue; hiding the tab clears the
                // adapter's ad container instead.
                mRv.postDelayed(new BlurryPhotosLoadTask(this), 200);
            } else {
                adapter.clearAdContainer();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (adapter!=null) {
            mRv.postDelayed(new BlurryPhotosRefreshTask(this), 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter!=null){
           adapter.clearAdContainer();
        }
    }

    /**
     * Both subscribers take EventMessage, and type erasure means EventBus hands every EventMessage
     * to both, so the code check alone selects the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> message){
        if (message!=null&&message.getCode()==59){
            // Reloads the photos; the new lists arrive through onEvent.
            presenter.loadPhotos();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteBusCome(EventMessage<List<String>> message){
        if (message!=null&&message.getCode()==60){
            List<String> paths = message.getData();
            for (int i = 0; i <paths.size() ; i++) {
                String path = paths.get(i);
                if (event != null) {
                    event.removeDuplicatePhotoBean(path);
                }
                if (adapter != null) {
                    adapter.removeItemByPath(path);
                }
            }
            if (adapter != null) {
               adapter.notifyDataSetChanged();
               // The empty view is shown when no items remain; the RecyclerView's visibility is
               // left unchanged here.
               if (adapter.getList()!=null&&adapter.getList().size()<=0){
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
}

/*
 * Shows the user's block list in a RecyclerView, lets rows be edited or removed through a popup,
 * and lets numbers be added by hand or from contacts. lazyLoad builds the adapter and then asks
 * the presenter for the list, which comes back through showBlackList. Editing and adding launch
 * other activities, and their results return in onActivityResult. There, selectedBean decides
 * whether an existing row is updated or a new one is created. The adapter's ad views are cleared
 * on pause or when the page is hidden, and refreshed when it becomes visible again.
 */
package com.bs.callblock.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockListBean;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.ui.activity.AddFromContactActivity;
import com.bs.callblock.ui.activity.AddOrEditNumberActivity;
import com.bs.callblock.ui.adapter.BlockListAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

import app.ads.BlackListContract;
import app.ads.BlockListItemClickListener;
import app.ads.BlockListItemLongClickListener;
import app.ads.BlockListPresenter;
import app.ads.BlockListRefreshTask;
import app.ads.FirebaseEventLogger;
import app.ads.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockListFragment extends BaseFragment<BlockListPresenter> implements BlockListAdapter.OnItemClickListener, BlackListContract.View2 {
    public static final String TAG = "BlockListFragment";
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Read from the arguments in setArguments and passed to the presenter in lazyLoad.
     */
    private boolean needLoadMore;
    private BlockListAdapter adapter;
    /**
     * The row last chosen for editing. addNumber clears it, so the next result from the editor
     * creates a new row instead of overwriting this one.
     */
    private BlockListBean selectedBean;
    private String pageTitle = "通话管理黑名单界面";


    /**
     * Stores the flag in the arguments bundle; the overridden setArguments copies it into
     * needLoadMore.
     */
    public static BlockListFragment newInstance(boolean needLoadMore) {

        Bundle args = new Bundle();
        args.putBoolean("needLoadMore", needLoadMore);
        BlockListFragment fragment = new BlockListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A null bundle leaves needLoadMore at its current value, which is false by default.
        if (args != null) {
            this.needLoadMore = args.getBoolean("needLoadMore");
        }
    }

    @Override
    public void lazyLoad() {
        adapter = new BlockListAdapter(null);
        adapter.setOnItemClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);
        presenter.loadBlockList(mContext, needLoadMore);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_block_list;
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
    public void showBlackList(List<BlockListBean> blockListBeans) {
        adapter.addItemsAt(4, blockListBeans);
    }

    @Override
    public void onItemClick(View view, BlockListBean blockListBean, int position) {
        // Uses the same popup layout as the history page but keeps the layout's own button labels.
        // The row and its position are stored as tags under R.id.entity and R.id.pos for
        // editNumber and deleteNumber.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_block_phone, null);
        SmartPopupWindow moreListPopWindow = SmartPopupWindow.Builder.build(getActivity(), popView).createPopupWindow();
        TextView tvCopy = popView.findViewById(R.id.tv_edit_number);
        tvCopy.setTag(R.id.entity, blockListBean);
        tvCopy.setTag(R.id.pos, position);
        tvCopy.setOnClickListener(new BlockListItemClickListener(this, moreListPopWindow));
        TextView tvDelete = popView.findViewById(R.id.tv_unblock);
        tvDelete.setTag(R.id.entity, blockListBean);
        tvDelete.setTag(R.id.pos, position);
        tvDelete.setOnClickListener(new BlockListItemLongClickListener(this, moreListPopWindow));
        moreListPopWindow.showAtAnchorView(view, 3, 1);
    }

    /**
     * Remembers the tapped row in selectedBean, then opens the editor with that row's number so
     * the result can update the row in place.
     */
    private void editNumber(SmartPopupWindow moreListPopWindow, View v) {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent(pageTitle, "黑名单号码编辑按钮");
        moreListPopWindow.dismiss();
        selectedBean = (BlockListBean) v.getTag(R.id.entity);
        AddOrEditNumberActivity.launchFromFragment(this, AdFullControl.BlockAddNumberEnterFull, selectedBean.getBlockNumber(), false);
    }

    /**
     * Removes the number through the presenter, then drops the row at the position captured when
     * the popup opened.
     */
    private void deleteNumber(SmartPopupWindow moreListPopWindow, View v) {
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent(pageTitle, "黑名单号码删除按钮");
        moreListPopWindow.dismiss();
        BlockListBean blockListBean = (BlockListBean) v.getTag(R.id.entity);
        presenter.removeBlock(blockListBean);
        int pos = (int) v.getTag(R.id.pos);
        adapter.removeItem(pos);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageTitle);
        // Rebinds every row when the page returns. adapter stays null until lazyLoad has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens before lazyLoad has built the adapter. When the page becomes visible, a
        // BlockListRefreshTask is posted after 200 ms; when it is hidden, the adapter's ad views
        // are cleared.
        if (adapter != null) {
            Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
            if (isVisibleToUser) {
                mRv.postDelayed(new BlockListRefreshTask(this), 200);
            } else {
                adapter.clearAdViews();
            }
        }
    }

    public static void refreshAdapterOf(BlockListFragment $this) {
        $this.refreshAdapter();
    }

    /**
     * Asks the adapter to rebind only its last position.
     */
    private void refreshAdapter() {
        adapter.notifyLastPositionChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearAdViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 carries one BlockNumberBean under "blockNumberBean". If an edit was started,
        // the bean replaces selectedBean's number; otherwise it becomes a new row of type 4 with
        // the contact icon. addOrUpdateItem then updates or inserts that row.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            BlockNumberBean blockNumberBean = data.getParcelableExtra("blockNumberBean");
            if (blockNumberBean != null) {
                if (selectedBean != null) {
                    selectedBean.setBlockNumber(blockNumberBean);
                } else {
                    selectedBean = new BlockListBean();
                    selectedBean.setBlockNumber(blockNumberBean);
                    selectedBean.setType(4);
                    selectedBean.setIconRes(R.drawable.icon_contact_logo);
                }
                adapter.addOrUpdateItem(4, true, selectedBean);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Result 101 carries a list under "blockNumberBeans". Each number becomes a new type-4
            // row with the contact icon, and all rows are added in one addItemsWithAdSlot call.
            List<BlockNumberBean> blockNumberBeans = data.getParcelableArrayListExtra("blockNumberBeans");
            if (!StringUtils.isEmpty(blockNumberBeans)) {
                List<BlockListBean> blockListBeans = new ArrayList<>();
                for (BlockNumberBean blockNumber : blockNumberBeans) {
                    // This local variable shadows the field, so the selectedBean field is left
                    // unchanged.
                    BlockListBean selectedBean = new BlockListBean();
                    selectedBean.setBlockNumber(blockNumber);
                    selectedBean.setType(4);
                    selectedBean.setIconRes(R.drawable.icon_contact_logo);
                    blockListBeans.add(selectedBean);
                }
                adapter.addItemsWithAdSlot(4, true, blockListBeans);
            }
        }
    }

    public void addNumber() {
        selectedBean = null;
        AddOrEditNumberActivity.launchFromFragment(this, AdFullControl.BlockAddNumberEnterFull, null, false);
    }

    public void addFromContact() {
        AddFromContactActivity.start(this, AdFullControl.AddContactEnterFull, false);
    }

    /**
     * Static wrappers that give code outside this class access to the private editNumber and
     * deleteNumber of a given fragment.
     */
    public static void editNumberOf(BlockListFragment $this, SmartPopupWindow moreListPopWindow, View v) {
        $this.editNumber(moreListPopWindow, v);
    }

    public static void deleteNumberOf(BlockListFragment $this, SmartPopupWindow moreListPopWindow, View v) {
        $this.deleteNumber(moreListPopWindow, v);
    }

}

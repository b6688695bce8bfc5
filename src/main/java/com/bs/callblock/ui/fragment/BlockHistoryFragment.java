/*
 * Shows the list of blocked-call records in a RecyclerView, and switches between that list and a
 * native ad in an empty-state container. lazyLoad registers for EventBus, asks the presenter to
 * load history and builds the adapter. Loaded records arrive through showHistory, and new or
 * updated ones arrive as sticky EventMessage events in onCleaningChange. Tapping a row opens a
 * popup whose two buttons carry the record and its position as view tags, which copyNumber and
 * deleteRecord read back. Ad views are put back on resume and when the page becomes visible, and
 * removed on pause and when it is hidden.
 */
package com.bs.callblock.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.callblock.ui.adapter.BlockHistoryAdapter;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

import app.ads.BlockHistoryContract;
import app.ads.BlockHistoryItemClickListener;
import app.ads.BlockHistoryItemLongClickListener;
import app.ads.BlockHistoryPresenter;
import app.ads.BlockHistoryRefreshTask;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FirebaseEventLogger;
import app.ads.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BlockHistoryFragment extends BaseFragment<app.ads.BlockHistoryPresenter> implements BlockHistoryAdapter.OnItemClickListener,
        BlockHistoryContract.View2 {
    public static final String TAG = "BlockHistoryFragment";
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.cl_empty)
    ConstraintLayout mClEmpty;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fl_empty_ad)
    FrameLayout mFlEmptyAd;
    private BlockHistoryAdapter adapter;
    /**
     * Used as the prefix of every analytics event logged from this page, including the screen view
     * in onResume.
     */
    private String pageTitle = "通话管理历史记录界面";

    public static BlockHistoryFragment newInstance() {
        return new BlockHistoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_block_history;
    }

    @Override
    public void initView() {
        // Fills presenter and the other injected members through the component returned by
        // buildComponent.
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void lazyLoad() {
        // onDestroyView undoes this registration. Because onCleaningChange is sticky, EventBus
        // delivers the last matching event during this call, and on the first load adapter is
        // still null at that point.
        EventBus.getDefault().register(this);
        presenter.loadHistory(mContext);
        adapter = new BlockHistoryAdapter(null);
        adapter.setOnItemClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);
    }

    @Override
    public void showHistory(List<BlockHistoryBean> blockHistoryBeans) {
        // Loaded records replace the empty-state ad: the ad container is emptied and the list area
        // shown before the records go to the front of the adapter.
        this.mFlEmptyAd.removeAllViews();
        mRlContent.setVisibility(View.VISIBLE);
        adapter.prependItems(blockHistoryBeans);
    }


    @Override
    public void onItemClick(View view, BlockHistoryBean blockHistoryBean, int position) {
        // Opening a record's menu also clears the block badge, but only when the host is
        // CallBlockActivity.
        if (this.getActivity() instanceof CallBlockActivity) {
            ((CallBlockActivity) this.getActivity()).hideBlockBadge();
        }
        // Reuses the block-phone popup layout, setting its edit button's text to Copy and its
        // unblock button's text to Delete.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_block_phone, null);
        SmartPopupWindow moreListPopWindow = SmartPopupWindow.Builder.build(getActivity(), popView).createPopupWindow();
        TextView tvCopy = popView.findViewById(R.id.tv_edit_number);
        tvCopy.setText(R.string.copy);
        // The record and its adapter position are stored as tags under R.id.entity and R.id.pos.
        // copyNumber and deleteRecord read them back from the clicked view, so the tag keys must
        // match.
        tvCopy.setTag(R.id.entity, blockHistoryBean);
        tvCopy.setTag(R.id.pos, position);
        tvCopy.setOnClickListener(new BlockHistoryItemClickListener(this, moreListPopWindow));
        TextView tvDelete = popView.findViewById(R.id.tv_unblock);
        tvDelete.setText(R.string.delete);
        tvDelete.setTag(R.id.entity, blockHistoryBean);
        tvDelete.setTag(R.id.pos, position);
        tvDelete.setOnClickListener(new BlockHistoryItemLongClickListener(this, moreListPopWindow));
        moreListPopWindow.showAtAnchorView(view, 3, 1);
    }

    /**
     * Closes the popup, puts the record's phone number on the clipboard as plain text, and shows a
     * toast with the number formatted into R.string.copy_phone_number. If the clipboard service is
     * unavailable, nothing is copied and no toast appears, but the event is still logged and the
     * popup still closes.
     */
    private void copyNumber(SmartPopupWindow moreListPopWindow, View v) {
        FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageTitle, "记录复制按钮");
        moreListPopWindow.dismiss();
        BlockHistoryBean blockListBean = (BlockHistoryBean) v.getTag(R.id.entity);
        ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData mClipData = ClipData.newPlainText("text", blockListBean.getPhoneNumber());
            cmb.setPrimaryClip(mClipData);
            ToastUtil.showToast(v.getContext(), String.format(v.getResources().getString(R.string.copy_phone_number), blockListBean.getPhoneNumber()));
        }
    }

    /**
     * Deletes the record through the presenter, then removes the row at the position captured when
     * the popup opened.
     */
    private void deleteRecord(SmartPopupWindow moreListPopWindow, View v) {
        FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageTitle, "记录删除按钮");
        moreListPopWindow.dismiss();
        BlockHistoryBean blockListBean = (BlockHistoryBean) v.getTag(R.id.entity);
        presenter.deleteHistory(blockListBean);
        int pos = (int) v.getTag(R.id.pos);
        adapter.removeItem(pos);
    }

    @OnClick({R.id.tv_delete_all})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_all:
                // Clears both the stored history and the adapter. It then hides the list area with
                // INVISIBLE, which keeps its layout space, and loads the native ad into the
                // empty-state container.
                presenter.clearHistory();
                adapter.clear();
                mRlContent.setVisibility(View.INVISIBLE);
                AdNativeControl.BlockHistoryListNative.showAd(mFlEmptyAd, null);
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageTitle, "全部删除按钮");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCleaningChange(EventMessage<BlockHistoryBean> message) {
        // Only events with code 52 are handled. The badge is updated even when the adapter does
        // not exist yet, but the record is added only after lazyLoad has built the adapter.
        if (message.getCode() == 52) {
            if (this.getActivity() instanceof CallBlockActivity) {
                ((CallBlockActivity) this.getActivity()).updateBlockBadge();
            }
            if (adapter != null) {
                this.mFlEmptyAd.removeAllViews();
                mRlContent.setVisibility(View.VISIBLE);
                Log.d(TAG, "onCleaningChange: " + message.getData().toString());
                adapter.addOrUpdateItem(message.getData());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // When the page is shown and the view is bound, posts a BlockHistoryRefreshTask on the
        // list. It runs after 200 ms if the adapter already holds rows, otherwise at once. Every
        // other case, including an unbound mRv, removes the ad views.
        if (isVisibleToUser && mRv != null) {
            mRv.postDelayed(new BlockHistoryRefreshTask(this), (adapter != null && adapter.getItemCount() > 0) ? 200 : 0);
        } else {
            hideAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageTitle);
        showAds();
    }

    /**
     * With rows present, asks the adapter to rebind its last position; with no rows, loads the
     * native ad into the empty-state container if that container is bound.
     */
    private void showAds() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyLastPositionChanged();
        } else if (mFlEmptyAd != null) {
            AdNativeControl.BlockHistoryListNative.showAd(mFlEmptyAd, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAds();
    }

    /**
     * Removes ads from both places: the adapter's ad views when it has rows, and every child of
     * the empty-state container.
     */
    private void hideAds() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.clearAdViews();
        }
        if (mFlEmptyAd != null) {
            mFlEmptyAd.removeAllViews();
        }
    }

    /**
     * Static wrappers that give code outside this class access to the private showAds, copyNumber
     * and deleteRecord of a given fragment.
     */
    public static void refreshAdsOf(BlockHistoryFragment $this) {
        $this.showAds();
    }

    public static void copyNumberOf(BlockHistoryFragment $this, SmartPopupWindow moreListPopWindow, View v) {
        $this.copyNumber(moreListPopWindow, v);
    }

    public static void deleteRecordOf(BlockHistoryFragment $this, SmartPopupWindow moreListPopWindow, View v) {
        $this.deleteRecord(moreListPopWindow, v);
    }
}

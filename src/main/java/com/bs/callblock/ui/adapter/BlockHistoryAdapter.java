/*
 * Supplies a RecyclerView with the blocked-call history. Position 0 is always an ad row, and every
 * later position is a blocked number with the time it was blocked. When they start from an empty
 * list, prependItems and addOrUpdateItem first put a blank bean at index 0 to back the ad row,
 * then add real entries from index 1. The more icon on each row carries its bean and position as
 * view tags. dispatchItemClick is how an outside click listener passes that view into
 * onItemViewClicked, which forwards it to the registered OnItemClickListener. lastPosition and
 * mFlAd remember the ad row so the host can refresh it or empty its container.
 */
package com.bs.callblock.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ads.AdNativeControl;

import app.ads.BlockHistoryClickListener;
import app.ads.CollectionUtils;
import app.ads.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = BlockHistoryAdapter.class.getSimpleName();

    /**
     * View type ids: position 0 maps to TYPE_AD and every other position maps to TYPE_ITEM.
     */
    private final int TYPE_AD = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Index 0 holds the bean behind the ad row, so history entries start at index 1.
     */
    private List<BlockHistoryBean> mList;

    private OnItemClickListener listener;

    //广告项位置，用于刷新
    private int lastPosition;

    /**
     * Ad container from the most recently bound ad row. clearAdViews empties it.
     */
    private FrameLayout mFlAd;


    public interface OnItemClickListener {
        void onItemClick(View v, BlockHistoryBean bean, int position);
    }

    public BlockHistoryAdapter(List<BlockHistoryBean> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new ViewHolderAd(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_history, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = TYPE_AD;
        } else {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the type is checked, so the ad row at position 0 also needs an
        // entry at index 0. Its contents are never used.
        BlockHistoryBean bean = mList.get(position);
        if (holder.getItemViewType() == TYPE_AD) {
            ViewHolderAd viewHolder = (ViewHolderAd) holder;
            lastPosition = position;
            mFlAd = viewHolder.adFrame;
            // The ad is only loaded when the host is CallBlockActivity and its current fragment
            // name equals BlockListFragment.TAG. In any other context the frame is remembered but
            // left empty.
            if(viewHolder.adFrame.getContext() instanceof CallBlockActivity) {
                if (BlockListFragment.TAG.equals(((CallBlockActivity) viewHolder.adFrame.getContext()).getCurrentFragmentName())) {
                    AdNativeControl.BlockHistoryListNative.showAd(viewHolder.adFrame, null);
                }
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (viewHolder.mIvLogo != null) {
                viewHolder.mIvLogo.setImageResource(R.drawable.icon_history_logo);
            }
            if (viewHolder.mTvTitle != null) {
                viewHolder.mTvTitle.setVisibility(View.VISIBLE);
                Log.d(TAG, "onBindViewHolder:getPhoneNumber " + bean.getPhoneNumber());
                viewHolder.mTvTitle.setText(bean.getPhoneNumber());
            }
            if (viewHolder.mTvDate != null) {
                viewHolder.mTvDate.setVisibility(View.VISIBLE);
                // A block from today is shown as date and time, and an older one as date only.
                viewHolder.mTvDate.setText((DateTimeUtils.isToday(bean.getBlockTime()) ? DateTimeUtils.formatDateTime(bean.getBlockTime()) :
                        DateTimeUtils.formatDate(bean.getBlockTime())));
            }
            if (viewHolder.moreIcon != null) {
                // Storing the position and bean as tags lets the click path recover them from the
                // icon alone, without holding on to the holder.
                viewHolder.moreIcon.setTag(R.id.pos, position);
                viewHolder.moreIcon.setTag(R.id.entity, bean);
                viewHolder.moreIcon.setOnClickListener(new BlockHistoryClickListener(BlockHistoryAdapter.this));
            }
        }
    }

    /**
     * The view must carry the R.id.pos tag set during binding, because casting a missing tag to
     * int throws. The bean tag is passed on as it is.
     */
    private void onItemViewClicked(View itemView) {
        if (listener != null) {
            BlockHistoryBean bean = (BlockHistoryBean) itemView.getTag(R.id.entity);
            int pos = (int) itemView.getTag(R.id.pos);
            listener.onItemClick(itemView, bean, pos);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the ad row, so three history entries give four rows.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 添加号码项到列表前
     *
     * @param bean
     */
    public void prependItems(List<BlockHistoryBean> bean) {
        // Starting from an empty list builds a new list with a blank bean for the ad row, then the
        // new items. For example, prepending 3 items gives 4 rows. From then on mList is no longer
        // the list given to the constructor.
        if (CollectionUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
            mList.add(new BlockHistoryBean());
            mList.addAll(bean);
            notifyDataSetChanged();
        } else {
            // On a non-empty list the items go at index 1, just after the ad placeholder at
            // index 0.
            mList.addAll(1, bean);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除操作
     *
     * @param pos
     */
    public void removeItem(int pos) {
        // A position at or past the end is ignored, and any row removed here, including index 0,
        // shifts the rows after it up by one.
        if (mList != null && pos < mList.size()) {
            mList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新或添加号码
     * <p>
     * 已存在则更新项, 否则添加一条
     *
     * @param bean
     */
    public void addOrUpdateItem(BlockHistoryBean bean) {
        if (CollectionUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
            mList.add(new BlockHistoryBean());
        }
        // Lookup relies on BlockHistoryBean.equals. A match is only redrawn; the stored object is
        // kept and the passed bean is not stored.
        int index = mList.indexOf(bean);
        if (index >= 0) {
            notifyItemChanged(index);
        } else {
            // New beans go right after the ad row, so they appear at the top of the history.
            if (mList.size() > 0) {
                // 添加在第一条
                mList.add(1, bean);
            } else {
                mList.add(0, bean);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every row, the ad placeholder included.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void clearAdViews() {
        // The frame is only emptied while it is still attached to a parent.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    public void notifyLastPositionChanged() {
        // Redraws the ad row remembered from the last bind, if it is still within the count. Since
        // only position 0 gets the ad type, this is row 0.
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
    }


    /**
     * Holder for a history row. Each lookup may return null, and binding checks every view before
     * using it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDate;
        ImageView moreIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDate = itemView.findViewById(R.id.tv_date);
            moreIcon = itemView.findViewById(R.id.iv_more);
        }
    }

    /**
     * Holder for the ad row, keeping only the frame the ad is placed into.
     */
    public static class ViewHolderAd extends RecyclerView.ViewHolder {
        FrameLayout adFrame;

        public ViewHolderAd(View itemView) {
            super(itemView);
            adFrame = itemView.findViewById(R.id.ad_fr);
        }
    }

    /**
     * Static entry that lets outside click listeners reach the private onItemViewClicked.
     */
    public static void dispatchItemClick(BlockHistoryAdapter adapter, View itemView) {
        adapter.onItemViewClicked(itemView);
    }
}

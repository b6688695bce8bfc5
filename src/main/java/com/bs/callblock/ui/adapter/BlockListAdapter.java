/*
 * Supplies a RecyclerView whose rows take their view type from each bean's type field. Type 0 is a
 * title row, 1 and 2 are switch rows, 3 opens the white list, 4 is a blocked number, 5 is an empty
 * placeholder and 6 is an ad slot. Every type shares one holder class. A view's lookup is null
 * when the row's layout lacks it, and binding fills whichever views exist. onBlockSwitchChanged
 * passes a switch change to handleBlockSwitch, which logs an analytics event and saves a
 * preference. dispatchItemClick passes a clicked more icon to the registered listener, with the
 * bean and position taken from view tags. The insert methods add a type 6 ad bean when they create
 * the list, and can put new numbers at index 6.
 */
package com.bs.callblock.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockListBean;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.callblock.ui.activity.WhiteListActivity;
import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;

import app.ads.BlockListCheckListener;
import app.ads.BlockListClickListener;
import app.ads.BlockListDeleteClickListener;
import app.ads.CollectionUtils;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;

    /**
     * List order is display order, and each bean's type picks its row layout.
     */
    private List<BlockListBean> mList;

    //广告项位置，用于刷新
    private int lastPosition;

    private FrameLayout mFlAd;

    public interface OnItemClickListener {
        void onItemClick(View v, BlockListBean bean, int position);
    }

    public BlockListAdapter(List<BlockListBean> list) {
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean at this position. An empty list falls back to 0, but then
        // the count is 0 and no row asks for a type.
        int type = CollectionUtils.isEmpty(mList) ? 0 : mList.get(position).getType();
        return type;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    /**
     * Types 1 and 2 share the switch layout by falling through. A type outside 0 to 6 leaves view
     * null, and RecyclerView.ViewHolder rejects a null item view with IllegalArgumentException.
     */
    public ViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
                break;
            case 1:
                // 阻止非联系人来电
            case 2:
                // 阻止全部电话
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_sw, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_number, parent, false);
                break;
            case 5:
                // 空
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_empty, parent, false);
                break;
            case 6:
                // 广告栏
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
        }
        viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        BlockListBean bean = mList.get(position);
        if (holder.mIvLogo != null) {
            holder.mIvLogo.setImageResource(bean.getIconRes());
        }
        if (holder.mTvTitle != null) {
            // Blocked-number rows show the phone number of the wrapped block entry. Every other
            // row shows the bean's title string resource.
            if (bean.getType() == 4) {
                // 已阻止号码
                holder.mTvTitle.setText(bean.getBlockNumber().getPhoneNumber());
            } else {
                holder.mTvTitle.setText(bean.getTitleRes());
            }
        }
        if (holder.switchCompat != null) {
            // The tag is set before setChecked, so any callback fired by setChecked finds this
            // row's bean.
            holder.switchCompat.setTag(R.id.entity, bean);
            holder.switchCompat.setChecked(bean.isOpen());
            holder.switchCompat.setOnCheckedChangeListener(BlockListCheckListener.INSTANCE);
        }
        if (holder.moreIcon != null) {
            holder.moreIcon.setTag(R.id.pos, position);
            holder.moreIcon.setTag(R.id.entity, bean);
            // A new click listener is created for each bind and given this adapter. It reads the
            // position and bean from the tags set just above.
            holder.moreIcon.setOnClickListener(new BlockListClickListener(BlockListAdapter.this));
        }
        // Holders are only reused within one view type, so this item click listener stays on type
        // 3 rows.
        if (bean.getType() == 3) {
            // 打开白名单
            holder.itemView.setOnClickListener(BlockListDeleteClickListener.INSTANCE);
        }
        // For the ad row, lastPosition and mFlAd are recorded for later refresh or clearing. The
        // ad is loaded in WhiteListActivity always, and in CallBlockActivity only while
        // BlockListFragment is the current fragment. In any other context the frame stays empty.
        if (bean.getType() == 6) {
            lastPosition = position;
            mFlAd = holder.adFrame;
            if(holder.adFrame.getContext() instanceof CallBlockActivity) {
                if (BlockListFragment.TAG.equals(((CallBlockActivity) holder.adFrame.getContext()).getCurrentFragmentName())) {
                    AdNativeControl.BlockListNative.showAd(holder.adFrame, null);
                }
            }else if(holder.adFrame.getContext() instanceof WhiteListActivity){
                AdNativeControl.BlockListNative.showAd(holder.adFrame,null);
            }

        }
    }

    /**
     * Copies the switch state into the bean, then logs an event and saves a preference. Type 1
     * writes use_block_not_contacts and every other type writes use_block_all. For example,
     * turning on a type 2 switch stores use_block_all as true.
     */
    private static void handleBlockSwitch(CompoundButton buttonView, boolean b) {
        BlockListBean tag = (BlockListBean) buttonView.getTag(R.id.entity);
        tag.setOpen(b);
        if (tag.getType() == 1) {
            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent("通话管理黑名单界面",b?"非联系人屏蔽开启按钮":"非联系人屏蔽禁用按钮");
            //非联系人是否阻止
            PrefsHelper.putBooleanWithContext(buttonView.getContext(), "use_block_not_contacts", b);
        } else {
            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logPrefixedEvent("通话管理黑名单界面",b?"所有通话屏蔽开启按钮":"所有通话屏蔽禁用按钮");
            //是否阻止全部电话
            PrefsHelper.putBooleanWithContext(buttonView.getContext(), "use_block_all", b);
        }
    }

    /**
     * Reads back the tags set in bindViewHolder. A view without the R.id.pos tag throws when the
     * tag is cast to int.
     */
    private void onMoreClicked(View source) {
        if (listener != null) {
            BlockListBean bean = (BlockListBean) source.getTag(R.id.entity);
            int pos = (int) source.getTag(R.id.pos);
            listener.onItemClick(source, bean, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 添加项, 末尾为空数据项时添加在其前
     *
     * @param idx
     * @param bean
     */
    public void addItemsAt(int idx, List<BlockListBean> bean) {
        // On the first fill the items go into a new list and an ad bean is inserted at idx, which
        // must be from 0 to the item count. For example, 4 items with idx 2 give item, item, ad,
        // item, item. Later calls ignore idx.
        if (mList == null) {
            mList = new ArrayList<>();
            mList.addAll(bean);
            //添加广告数据
            BlockListBean ad = new BlockListBean();
            ad.setType(6);
            mList.add(idx, ad);
            notifyDataSetChanged();
        } else {
            // If the last row is the type 5 placeholder, new items go before it so it stays last.
            // For example, types [0,1,2,5] plus two numbers give [0,1,2,4,4,5].
            if (mList.size() > 0 && mList.get(mList.size() - 1).getType() == 5) {
                mList.addAll(mList.size() - 1, bean); //将数据添加在空数据前;
            } else {
                mList.addAll(bean); //有数据直接添加
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除操作
     *
     * @param pos
     */
    public void removeItem(int pos) {
        // A position at or past the end is ignored. Removing a row shifts every later row up by
        // one.
        if (mList != null && pos < mList.size()) {
            mList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * True when there are no rows, which includes a null list.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * 更新或添加号码, 通过equals检测是否存在,存在更新项,否则添加在第6条或末尾
     *
     * @param pos
     * @param b
     * @param bean
     */
    public void addOrUpdateItem(int pos, boolean b, BlockListBean bean) {
        // On the first add the bean goes in at index 0, then the ad at pos, so pos must be 0 or 1.
        // With 0 the ad comes first, and with 1 the ad follows the bean.
        if (mList == null) {
            mList = new ArrayList<>();
            mList.add(bean);
            BlockListBean ad = new BlockListBean();
            ad.setType(6);
            mList.add(pos, ad);
            notifyDataSetChanged();
        } else {
            // Lookup relies on BlockListBean.equals. A match is only redrawn, and the stored
            // object stays in place.
            int index = mList.indexOf(bean);
            if (index >= 0) {
                notifyItemChanged(index);
            } else {
                // When b is true and there are at least 6 rows, the bean goes to index 6 as the
                // seventh row; otherwise it is appended. For example, with 8 rows the old rows 6
                // and 7 move to 7 and 8.
                if (b && mList.size() >= 6) {
                    mList.add(6, bean);
                    notifyDataSetChanged();
                } else {
                    mList.add(bean);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The first fill works like addItemsAt, with the ad bean inserted at position. Later calls
     * place items at index 6 when b is true and there are at least 6 rows, and append them
     * otherwise. They do not look for a trailing placeholder, and they signal only the inserted
     * range instead of refreshing every row.
     */
    public void addItemsWithAdSlot(int position, boolean b, List<BlockListBean> bean) {
        if (mList == null) {
            mList = new ArrayList<>();
            mList.addAll(bean);
            BlockListBean ad = new BlockListBean();
            ad.setType(6);
            mList.add(position, ad);
            notifyDataSetChanged();
        } else {
            if (b && mList.size() >= 6) {
                // 在第6条插入
                mList.addAll(6,bean);
                // The inserted range starts at index 6 and is as long as the batch, so rows before
                // it are not redrawn.
                notifyItemRangeInserted(6,bean.size());
            } else {
                int orgCount = mList.size();
                mList.addAll(bean);
                // orgCount is taken before addAll so the inserted range starts at the first
                // appended row.
                notifyItemRangeInserted(orgCount,bean.size());
            }
        }
    }

    /**
     * Shared holder for every row type. bindViewHolder checks each lookup for null except adFrame,
     * which it only uses on type 6 rows, whose layout provides it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        SwitchCompat switchCompat;
        ImageView moreIcon;
        FrameLayout adFrame;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            switchCompat = itemView.findViewById(R.id.sw_c);
            moreIcon = itemView.findViewById(R.id.iv_more);
            adFrame = itemView.findViewById(R.id.ad_fr);
        }
    }

    /**
     * The ad frame is only emptied while it is still attached to a parent.
     */
    public void clearAdViews() {
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    /**
     * Redraws the last-bound ad row if its position is still within the current count.
     */
    public void notifyLastPositionChanged() {
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
    }

    public static void onWhiteListClicked(View view) {
        openWhiteList(view);
    }

    /**
     * Starts WhiteListActivity through launchWithAd, passing the full-screen ad control for
     * entering the white list.
     */
    private static void openWhiteList(View view) {
        WhiteListActivity.launchWithAd(view.getContext(), AdFullControl.WhiteListEnterFull);
    }

    /**
     * Static entry that lets the shared switch listener reach the private handleBlockSwitch.
     */
    public static void onBlockSwitchChanged(CompoundButton buttonView, boolean b) {
        handleBlockSwitch(buttonView, b);
    }

    /**
     * Static entry that lets an outside click listener reach the private onMoreClicked for this
     * adapter.
     */
    public static void dispatchItemClick(BlockListAdapter adapter, View view) {
        adapter.onMoreClicked(view);
    }
}

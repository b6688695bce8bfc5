/*
 * Shows junk-clean results as a two-level list in a RecyclerView. Each DataTree in mDatas gives
 * one header row and, when open, one row per sub item, and getItemCount, getItemType,
 * getGroupPosition and getGroupOffset flatten that tree into adapter positions. onBindViewHolder
 * fills each row and tags it and its check icon with the position and a group number. The listener
 * objects pass those values back through the static on...Click methods to the private toggle
 * methods. The toggles change open and check state in mDatas, post size changes on the default
 * EventBus and redraw the whole list.
 */
package com.bs.junkclean.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;

import app.ads.ClearCacheButtonFinder;
import app.ads.CleanItemPair;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import app.ads.FileUtils;
import app.ads.GroupCheckListener;
import app.ads.GroupClickListener;
import app.ads.SubItemCheckListener;
import app.ads.SubItemClickListener;

import java.util.List;

public class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the header layout
     * for TYPE_PARENT and the sub layout for TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 100;
    private static final int TYPE_PARENT = 99;

    /**
     * Groups in display order; null until setData is called, and while null getItemCount reports
     * zero rows.
     */
    private List<DataTree<CleanGroupItem, CleanSubItem>> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_PARENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_parent, parent, false);
            holder = new GroupItemViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_sub, parent, false);
            holder = new SubItemViewHolder(view);
        }
        // getItemType returns only these two codes, so holder is set for every type the
        // RecyclerView asks for.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemType(position);
        // For a header row this is the group's index. For a sub row it is the group's index plus
        // one, because getGroupPosition counts every header up to and including that group, so the
        // sub branch below subtracts one.
        int groupPosition = getGroupPosition(position);
        if (type == TYPE_PARENT) {
            GroupItemViewHolder holder = (GroupItemViewHolder) viewHolder;
            holder.mTvTitle.setText(mDatas.get(groupPosition).getGroupItem().name);
            holder.mTvCacheSize.setText(FileUtils.formatSize(mDatas.get(groupPosition).getGroupItem().cacheSize));
            holder.mIvCheck.setImageResource(CheckState.getCheckSrcId(mDatas.get(groupPosition).getGroupItem().checkState));
            // Closed groups show the pull-down arrow and the shadowed background; open groups take
            // the white background and the pull-up arrow.
            if (!mDatas.get(groupPosition).isOpen()) {
                holder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pulldown);
                holder.mLLGroupBg.setBackgroundResource(R.mipmap.img_shadow);
            } else {
                holder.mLLGroupBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                holder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pullup);
            }
            // Positions are stored as view tags because holders are reused; the listeners read
            // group_position from the tapped view at click time.
            holder.itemView.setTag(R.id.item_position, position);
            holder.itemView.setTag(R.id.group_position, groupPosition);
            holder.itemView.setOnClickListener(new GroupClickListener(this));

            holder.mIvCheck.setTag(R.id.item_position, position);
            holder.mIvCheck.setTag(R.id.group_position, groupPosition);
            holder.mIvCheck.setOnClickListener(new GroupCheckListener(this, groupPosition));

        } else if (type == TYPE_ITEM) {
            SubItemViewHolder holder = (SubItemViewHolder) viewHolder;
            // Example: group 0 is closed at position 0, and group 1 is open at 1 with three subs
            // at 2 to 4. For position 4, groupPosition is 2 and getGroupOffset(2) is 1, the header
            // position of group 1. The index is 4 - 1 - 1 = 2, the third sub of mDatas.get(1).
            CleanSubItem subItem = mDatas.get(groupPosition - 1).getSubItems().get(position - getGroupOffset(groupPosition) - 1);
            // The last sub of a group gets the shadow background and its divider line is hidden.
            if ((position - getGroupOffset(groupPosition) - 1) == mDatas.get(groupPosition - 1).getSubItems().size() - 1) {
                holder.mLLItemBg.setBackgroundResource(R.mipmap.img_shadow);
                holder.mTvLine.setVisibility(View.GONE);
            } else {
                holder.mLLItemBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                holder.mTvLine.setVisibility(View.VISIBLE);
            }

            if ("apk".equals(subItem.pkName)) {
                holder.mIvAppLogo.setImageDrawable(subItem.icon);
                String adviceText = "";
                // isInstalled values 0, 1 and 2 select the installed, needs-update and
                // not-installed labels, placed before the version name; any other value leaves the
                // advice blank.
                switch (subItem.isInstalled) {
                    case 0:
                        adviceText = "[" + MyApplication.getInstance().getResources().getString(R.string.installed) + "]" + subItem.versionName;
                        break;
                    case 1:
                        adviceText = "[" + MyApplication.getInstance().getResources().getString(R.string.need_update) + "]" + subItem.versionName;
                        break;
                    case 2:
                        adviceText = "[" + MyApplication.getInstance().getResources().getString(R.string.not_install) + "]" + subItem.versionName;
                        break;
                }
                holder.mTvAdvice.setText(adviceText);
            } else if ("folder".equals(subItem.pkName) || "cache".equals(subItem.pkName)) {
                holder.mIvAppLogo.setImageResource(R.mipmap.junk_clean_files);
                holder.mTvAdvice.setText(MyApplication.getInstance().getResources().getString(R.string.advice));
            } else {
                AppsManager.getInstance().loadIconInto(subItem.pkName, holder.mIvAppLogo);
                holder.mTvAdvice.setText(MyApplication.getInstance().getResources().getString(R.string.advice));
            }

            holder.mTvAppName.setText(subItem.name);
            holder.mTvCacheSize.setText(FileUtils.formatSize(subItem.cacheSize));
            holder.mIvCheck.setImageResource(CheckState.getCheckSrcId(subItem.checkState));
            holder.itemView.setTag(R.id.item_position, position);
            holder.itemView.setTag(R.id.group_position, groupPosition);
            // The row click uses one shared listener instance, while the check icon gets a new
            // listener holding this sub item.
            holder.itemView.setOnClickListener(SubItemClickListener.instance);

            holder.mIvCheck.setTag(R.id.item_position, position);
            holder.mIvCheck.setTag(R.id.group_position, groupPosition);
            holder.mIvCheck.setOnClickListener(new SubItemCheckListener(this, subItem));

        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_triangle_index)
        ImageView mIvTriIndex;
        @BindView(R.id.tv_group_title)
        TextView mTvTitle;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        TextView mTvCacheSize;
        @BindView(R.id.ll_parent_bg)
        LinearLayout mLLGroupBg;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_logo)
        ImageView mIvAppLogo;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        TextView mTvCacheSize;
        @BindView(R.id.tv_advice)
        TextView mTvAdvice;
        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.ll_item_bg)
        LinearLayout mLLItemBg;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void toggleGroup(View view) {
        // Flips isOpen of the group named by the tapped header's tag. A full notifyDataSetChanged
        // is needed because the row count and every later position change.
        if (!mDatas.get((int) view.getTag(R.id.group_position)).isOpen()) {
            mDatas.get((int) view.getTag(R.id.group_position)).setOpen(true);
            notifyDataSetChanged();
        } else {
            mDatas.get((int) view.getTag(R.id.group_position)).setOpen(false);
            notifyDataSetChanged();
        }
    }

    private void toggleGroupCheck(int groupPosition, View view) {
        // A fully checked group becomes unchecked along with all its subs, and the event carries
        // the group's cacheSize negated. Any other state is treated as not fully checked and moves
        // to AllCheck.
        if (mDatas.get((int) view.getTag(R.id.group_position)).getGroupItem().checkState.equals(CheckState.AllCheck)) {
            mDatas.get((int) view.getTag(R.id.group_position)).getGroupItem().checkState = CheckState.NoCheck;
            EventBus.getDefault().post(new EventMessage<>(48, -mDatas.get(groupPosition).getGroupItem().cacheSize));
            for (int i = 0; i < mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().size(); i++) {
                mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().get(i).checkState = CheckState.NoCheck;
            }
        } else {
            // For cleanType 0 without clean permissions nothing is changed. Code 49 carries the
            // group with a null sub item, and the method returns before redrawing.
            if (mDatas.get((int) view.getTag(R.id.group_position)).getGroupItem().cleanType == 0 && !ClearCacheButtonFinder.hasCleanPermissions()) {
                EventBus.getDefault().post(new EventMessage<>(49, new CleanItemPair(mDatas.get((int) view.getTag(R.id.group_position)).getGroupItem(), null)));
                return;
            }
            mDatas.get((int) view.getTag(R.id.group_position)).getGroupItem().checkState = CheckState.AllCheck;
            long size = 0;
            // Only subs that were unchecked add to size, so sizes already posted by earlier sub
            // checks are not counted twice. For example, subs of 10, 20 and 30 with 20 already
            // checked post 40.
            for (int i = 0; i < mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().size(); i++) {
                if (mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().get(i).checkState.equals(CheckState.NoCheck)) {
                    size += mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().get(i).cacheSize;
                    mDatas.get((int) view.getTag(R.id.group_position)).getSubItems().get(i).checkState = CheckState.AllCheck;
                }
            }
            EventBus.getDefault().post(new EventMessage<>(48, size));
        }
        notifyDataSetChanged();
    }

    private void toggleSubItemCheck(CleanSubItem subItem, View view) {
        // On a sub row, group_position is one past the group's index, hence the - 1 in every
        // lookup below. Unchecking any sub drops a fully checked group to NoCheck.
        if (subItem.checkState.equals(CheckState.AllCheck)) {
            subItem.checkState = CheckState.NoCheck;
            EventBus.getDefault().post(new EventMessage<>(48, -subItem.cacheSize));
            if (mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().checkState.equals(CheckState.AllCheck)) {
                mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().checkState = CheckState.NoCheck;
            }
        } else {
            // Same permission gate as for groups, but here the CleanItemPair also carries the
            // tapped sub item.
            if (mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().cleanType == 0 && !ClearCacheButtonFinder.hasCleanPermissions()) {
                EventBus.getDefault().post(new EventMessage<>(49, new CleanItemPair(mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem(), subItem)));
                return;
            }
            subItem.checkState = CheckState.AllCheck;
            EventBus.getDefault().post(new EventMessage<>(48, subItem.cacheSize));
            // After a check, a group still at NoCheck is recounted. It becomes AllCheck only when
            // every sub is checked, so three subs with two checked stay NoCheck.
            if (mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().checkState.equals(CheckState.NoCheck)) {
                if (mDatas.get((int) view.getTag(R.id.group_position) - 1).getSubItems() != null || mDatas.get((int) view.getTag(R.id.group_position) - 1).getSubItems().size() > 0) {
                    int checkSubItems = 0;
                    for (int i = 0; i < mDatas.get((int) view.getTag(R.id.group_position) - 1).getSubItems().size(); i++) {
                        if (mDatas.get((int) view.getTag(R.id.group_position) - 1).getSubItems().get(i).checkState.equals(CheckState.AllCheck)) {
                            checkSubItems++;
                        }
                    }
                    if (checkSubItems == mDatas.get((int) view.getTag(R.id.group_position) - 1).getSubItems().size()) {
                        mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().checkState = CheckState.AllCheck;
                    } else {
                        mDatas.get((int) view.getTag(R.id.group_position) - 1).getGroupItem().checkState = CheckState.NoCheck;
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * The listener objects call these static entry points with the adapter and the tapped view,
     * and each forwards to its private toggle.
     */
    public static void onGroupCheckClick(ExpandableRecyclerAdapter expandableRecyclerAdapter, int groupPosition, View currentTarget) {
        expandableRecyclerAdapter.toggleGroupCheck(groupPosition, currentTarget);
    }

    public static void onGroupClick(ExpandableRecyclerAdapter expandableRecyclerAdapter, View currentTarget) {
        expandableRecyclerAdapter.toggleGroup(currentTarget);
    }

    public static void onSubItemCheckClick(ExpandableRecyclerAdapter expandableRecyclerAdapter, CleanSubItem subItem, View currentTarget) {
        expandableRecyclerAdapter.toggleSubItemCheck(subItem, currentTarget);
    }

    private static void ignoreView(View iv) {
    }

    public static void onNoopClick(View currentTarget) {
        ignoreView(currentTarget);
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        int count = 0;
        int dataSize = mDatas.size();
        // A closed group takes one row, and an open one takes its header plus one row per sub. Two
        // groups, one closed and one open with 3 subs, give 1 + 4 = 5.
        for (int i = 0; i < dataSize; i++) {
            if (!mDatas.get(i).isOpen()) {
                count++;
            } else {
                count += mDatas.get(i).getSubItems().size() + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Only stores the reference without notifying, so the caller refreshes the list itself, and
     * later toggles change the caller's DataTree objects.
     */
    public void setData(List<DataTree<CleanGroupItem, CleanSubItem>> data) {
        this.mDatas = data;
    }


    /**
     * Walks the groups, keeping each header's position. Positions after a header up to its last
     * open sub are items, and positions past the end fall through to TYPE_PARENT.
     */
    private int getItemType(int position) {
        int firstInCategory = 0;
        int dataSize = mDatas.size();
        for (int i = 0; i < dataSize; i++) {
            if (position == firstInCategory) {
                return TYPE_PARENT;
            }
            int lastInCategory = firstInCategory;
            if (mDatas.get(i).isOpen()) {
                lastInCategory += mDatas.get(i).getSubItems().size();
            }
            if (position > firstInCategory && position <= lastInCategory) {
                return TYPE_ITEM;
            }
            firstInCategory = lastInCategory + 1;
        }
        return TYPE_PARENT;
    }

    /**
     * Counts headers strictly before itemPosition by calling getItemType for each earlier
     * position, so the cost grows with the position times the number of groups.
     */
    private int getGroupPosition(int itemPosition) {
        int groupPosition = 0;
        for (int i = 0; i < itemPosition; i++) {
            if (getItemType(i) == TYPE_PARENT) {
                groupPosition++;
            }
        }
        return groupPosition;
    }

    /**
     * Takes the one-past-index value used for sub rows and returns the adapter position of that
     * group's header by summing the rows of all earlier groups. Zero or less gives 0.
     */
    private int getGroupOffset(int groupPosition) {
        if (groupPosition <= 0) {
            return 0;
        }
        int offset = 0;
        for (int i = 0; i < groupPosition - 1; i++) {
            if (mDatas.get(i).isOpen()) {
                offset += mDatas.get(i).getSubItems().size() + 1;
            } else {
                offset += 1;
            }
        }
        return offset;
    }

    /**
     * Its arguments match the group and sub item sent in the CleanItemPair with code 49. Groups
     * and subs are matched by reference, not by equals. With a sub item only that sub is checked
     * and its size posted, and the group's own state is left as it was. With null the group and
     * all its subs are checked and the group's full cacheSize is posted.
     */
    public void selectItem(CleanGroupItem groupItem, CleanSubItem subItem) {
        for (DataTree<CleanGroupItem, CleanSubItem> dataTree : mDatas) {
            if (dataTree.getGroupItem() == groupItem) {
                if (subItem != null) {
                    for (CleanSubItem candidate : dataTree.getSubItems()) {
                        if (candidate == subItem) {
                            subItem.checkState = CheckState.AllCheck;
                            EventBus.getDefault().post(new EventMessage<>(48, subItem.cacheSize));
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                } else {
                    groupItem.checkState = CheckState.AllCheck;
                    for (CleanSubItem item : dataTree.getSubItems()) {
                        item.checkState = CheckState.AllCheck;
                    }
                    EventBus.getDefault().post(new EventMessage<>(48, groupItem.cacheSize));
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}

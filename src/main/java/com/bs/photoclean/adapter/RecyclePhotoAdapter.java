/*
 * Shows recycled photos in a RecyclerView grid: an ad row at adapter position 0, then date header
 * rows with a countdown and a select-all switch, and photo cells with a checkbox. Because of the
 * ad row, adapter positions are one past mList indices. Selection lives in selectedItems, keyed by
 * photo path, and cell checkboxes, header switches and the ItemActionListener all read or change
 * it. A checkbox click updates the map and resyncs the visible header switches through mRv. A
 * switch toggle selects or clears its whole date group and then posts a delayed
 * RecyclePhotoRefreshTask.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.photoclean.entry.PhotoRecycleBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ads.RecyclePhotoClickListener;
import app.ads.RecyclePhotoRemoveListener;
import app.ads.RecyclePhotoRefreshTask;
import app.ads.DensityUtil;
import app.ads.DisplayUtils;
import app.ads.DateTimeUtils;
import app.ads.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclePhotoAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Rows after the ad slot: the item at index i shows at adapter position i + 1, and its getType
     * value is its view type (0 photo, 1 header).
     */
    private List<PhotoRecycleBean> mList;
    /**
     * Ad container from the latest bind of position 0, kept so clearAd can empty it later.
     */
    private FrameLayout mFlAd;
    /**
     * Cell side in pixels, set whenever a type 0 holder is created and applied to every photo cell
     * on bind.
     */
    private int itemWidth;
    /**
     * Keying by path means a photo is held at most once, even when both its checkbox and its
     * header switch add it.
     */
    private HashMap<String, PhotoRecycleBean> selectedItems; // 选中的项目键是图片路径
    private ItemActionListener listener;
    /**
     * Date groups keyed by the DateTimeUtils.formatDate day string; bind and switch handling look
     * groups up by that same key.
     */
    private Map<String, List<PhotoRecycleBean>> groupsByDate;
    /**
     * Stays null until setRecyclerView is called, and then refreshGroupCheckStates does nothing,
     * so header switches only catch up on their next bind.
     */
    private RecyclerView mRv;

    /**
     * Both collections are held by reference, not copied, and groups must be keyed by
     * DateTimeUtils.formatDate of the bean dates for the lookups to match.
     */
    public RecyclePhotoAdapter(List<PhotoRecycleBean> mList, Map<String, List<PhotoRecycleBean>> groupsByDate) {
        this.mList = mList;
        this.selectedItems = new HashMap<>();
        this.groupsByDate = groupsByDate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds through the three-argument overload, so this path only reaches the
        // empty onBindItem.
        this.onBindItem((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        // Every bind, full or partial, goes through bindItem, and payloads is empty for a full
        // bind.
        bindItem((ViewHolder) holder, position, payloads);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // View types match getItemViewType: 2 is the ad row, 1 a date header and 0 a photo cell.
        switch (viewType) {
            case 0:
                int screenWidth = DisplayUtils.getScreenWidth(parent.getContext());
                // Example: on a 1080 px screen where 21 dp converts to 63 px, each cell is (1080 -
                // 63) / 3 = 339 px square.
                itemWidth = (screenWidth - DensityUtil.dip2px(parent.getContext(), 21)) / 3;
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_recycle, parent, false);
                break;

            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_photo_recycle_time, parent, false);
                break;

            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
        }
        return new ViewHolder(v);
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRv = recyclerView;
    }

    public void bindItem(@NonNull ViewHolder holder, int position,
                         @NonNull List<Object> payloads) {
        // The default implementation only calls the two-argument overload, which ends in the empty
        // onBindItem, so this adds no binding of its own.
        super.onBindViewHolder(holder, position, payloads);
        if (StringUtils.isEmpty(payloads)) {
            // Position 0 is always the ad row and has no bean, so it returns before any mList
            // access.
            if (position == 0) {
                if (holder.mFlAd != null) {
                    this.mFlAd = holder.mFlAd;
                    AdNativeControl.PhotoRecycleNative.showAd(holder.mFlAd, null);
                }
                return;
            }
            // Shifts from adapter position to mList index, and this shifted index is what goes
            // into the R.id.pos tag.
            position = position - 1;
            PhotoRecycleBean bean = mList.get(position);
            if (holder.timeText != null) {
                long todayStartMillis = DateTimeUtils.toDayStartMillis(System.currentTimeMillis());
                long deleteDate = DateTimeUtils.toDayStartMillis(bean.getDate());
                long diff = Math.abs(todayStartMillis - deleteDate);
                // Both ends are cut to day start, so the difference is whole days: a photo deleted
                // two days ago gives daysBetween 2 and a text of 5 remaining days.
                long daysBetween = diff / (24 * 60 * 60 * 1000);
                long remainingDays = 7 - daysBetween;
                String text = String.format(holder.timeText.getResources().getString(R.string.days_to_delete),
                        (int) remainingDays);
                holder.timeText.setText(text);
            }
            if (holder.selectAllSwitch != null) {
                String day = DateTimeUtils.formatDate(bean.getDate());
                // The listener is removed before setChecked so that restoring state on a reused
                // holder does not fire onCheckedChanged and select or clear the whole group.
                holder.selectAllSwitch.setOnCheckedChangeListener(null);
                holder.selectAllSwitch.setChecked(groupsByDate.get(day) != null && isGroupChecked(day));
                // onCheckedChanged reads this tag to find the day whose group it toggles.
                holder.selectAllSwitch.setTag(R.id.entity, bean);
                if (StringUtils.isEmpty(groupsByDate.get(day))) {
                    holder.selectAllSwitch.setEnabled(false);
                } else {
                    // Set only on the enabled branch, so a disabled switch keeps no listener.
                    holder.selectAllSwitch.setOnCheckedChangeListener(this);
                    holder.selectAllSwitch.setEnabled(true);
                }

            }
            if (holder.mIvLogo != null) {
                // 设置宽高
                ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
                layoutParams.height = layoutParams.width = itemWidth;
                holder.rootLayout.setLayoutParams(layoutParams);
                // 加载图片
                Glide.with(holder.mIvLogo.getContext())
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.icon_file_manager_doc_unenable).error(R.drawable.icon_file_manager_doc_unenable)).load(bean.getPath()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.mIvLogo);
            }
            if (holder.mCb != null) {
                // Holders are reused across positions, so the check state is restored from
                // selectedItems on every bind.
                holder.mCb.setChecked(selectedItems.containsKey(bean.getPath()));
                holder.mCb.setTag(R.id.pos, position);
                holder.mCb.setTag(R.id.entity, bean);
                holder.mCb.setOnClickListener(new RecyclePhotoClickListener(this));
            }
            if (holder.rootLayout != null) {
                holder.rootLayout.setTag(R.id.entity, bean);
                holder.rootLayout.setOnClickListener(new RecyclePhotoRemoveListener(this));
            }

        } else {
            // Only the first payload is read, and the "checkBox" payload from notifyCheckBoxes
            // updates just the check state without reloading the image.
            Object pm = payloads.get(0);
            if ("checkBox".equals(pm)) {
                if (holder.mCb != null) {
                    // position is still the adapter position here, so it is shifted by one to
                    // index mList.
                    PhotoRecycleBean bean = mList.get(position - 1);
                    holder.mCb.setChecked(selectedItems.containsKey(bean.getPath()));
                }
            }
        }

    }


    public void onBindItem(@NonNull ViewHolder holder, int position) {
    }

    /**
     * The CheckBox has already toggled when this runs, so isChecked gives the new state to store.
     */
    private void onCheckBoxClicked(View view) {
        PhotoRecycleBean item = (PhotoRecycleBean) view.getTag(R.id.entity);
        if (((CheckBox) view).isChecked()) {
            selectedItems.put(item.getPath(), item); // 添加到选中列表
        } else {
            selectedItems.remove(item.getPath()); // 从选中列表中移除
        }
        // Selecting or clearing one photo can complete or break its date group, so the visible
        // header switches are resynced.
        refreshGroupCheckStates();
        // 通知监听器（如果有）
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Only forwards the bean to the listener, and removal from the list is left to removeItem.
     */
    private void onDeleteClicked(View view) {
        PhotoRecycleBean item = (PhotoRecycleBean) view.getTag(R.id.entity);
        // 通知监听器（如果有）
        if (listener != null) {
            listener.onDelete(item);
        }
    }

    // 同步每个日期分组标题上的全选开关
    private void refreshGroupCheckStates() {
        if (null == mRv) {
            return;
        }
        for (String key : groupsByDate.keySet()) {
            List<PhotoRecycleBean> group = groupsByDate.get(key);
            if (StringUtils.isEmpty(group)) {
                continue;
            }
            // The group's first bean is used to find where the group sits in mList.
            PhotoRecycleBean bean = group.get(0);
            if (null == bean) {
                continue;
            }
            PhotoRecycleBean timeBean = null;
            int index = mList.indexOf(bean);
            if (index >= 0) {
                // Walks back to the nearest type 1 row, which is taken as the group's header; with
                // mList = [header, photoA, photoB] and photoA first, index is 1 and the scan stops
                // at 0.
                for (int i = index - 1; i >= 0; i--) {
                    if (mList.get(i).getType() == 1) {
                        timeBean = mList.get(i);
                        break;
                    }
                }
            }
            if (null == timeBean) {
                continue;
            }
            // Adds one to turn the header's mList index into its adapter position, and headers
            // that are not laid out give null and fail the instanceof check.
            RecyclerView.ViewHolder childViewHolder = mRv.findViewHolderForAdapterPosition(mList.indexOf(timeBean) + 1);
            if (childViewHolder instanceof ViewHolder) {

                String day = DateTimeUtils.formatDate(timeBean.getDate());
                ViewHolder holder = (ViewHolder) childViewHolder;
                if (holder.selectAllSwitch != null && !StringUtils.isEmpty(day)) {
                    // Detached around setChecked for the same reason as in bindItem, then
                    // reattached so later user toggles still reach onCheckedChanged.
                    holder.selectAllSwitch.setOnCheckedChangeListener(null);
                    holder.selectAllSwitch.setChecked(isGroupChecked(day));
                    holder.selectAllSwitch.setOnCheckedChangeListener(this);
                }
            }
        }
    }


    /**
     * True only when every bean in the day's group has its path in selectedItems, and an empty
     * group gives true.
     */
    private boolean isGroupChecked(String day) {
        List<PhotoRecycleBean> photoRecycleBeans = groupsByDate.get(day);
        for (PhotoRecycleBean b : photoRecycleBeans) {
            if (!selectedItems.containsKey(b.getPath())) {
                return false;
            }
        }
        return true;
    }


    /**
     * One holder type serves all three layouts: findViewById returns null for views a layout
     * lacks, and bindItem uses those nulls to pick what to bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mFlAd;

        TextView timeText;

        SwitchCompat selectAllSwitch;

        ConstraintLayout rootLayout;

        CheckBox mCb;

        ImageView mIvLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            mFlAd = itemView.findViewById(R.id.ad_fr);
            timeText = itemView.findViewById(R.id.tv_time);
            selectAllSwitch = itemView.findViewById(R.id.select_all);
            rootLayout = itemView.findViewById(R.id.root_cl);
            mCb = itemView.findViewById(R.id.cb);
            mIvLogo = itemView.findViewById(R.id.iv_logo);

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        position -= 1;
        if (StringUtils.isEmpty(mList)) {
            return super.getItemViewType(position);
        }

        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the ad row, so an empty list still shows the ad.
        int count = 1;
        if (!StringUtils.isEmpty(mList)) {
            count += mList.size();
        }

        return count;
    }

    public void setClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the adapter's selection.
     */
    public HashMap<String, PhotoRecycleBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Prefers the instance stored in selectedItems under the same path and falls back to the
     * passed bean; List.remove matches by equals and drops only the first match.
     */
    public void removeItem(PhotoRecycleBean bean) {
        PhotoRecycleBean oriBean = selectedItems.get(bean.getPath());
        selectedItems.remove(bean.getPath());
        if (null != oriBean) {
            mList.remove(oriBean);
        } else {
            mList.remove(bean);
        }

        notifyDataSetChanged();
    }


    public interface ItemActionListener {
        void onDelete(PhotoRecycleBean item);

        void onSelectionChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PhotoRecycleBean bean = (PhotoRecycleBean) buttonView.getTag(R.id.entity);
        String string = DateTimeUtils.formatDate(bean.getDate());
        List<PhotoRecycleBean> beans = groupsByDate.get(string);
        boolean isChanged = false;
        // Only type 0 beans are photos, and if the group has none, isChanged stays false and no
        // task is posted.
        for (PhotoRecycleBean pb : beans) {
            if (pb.getType() == 0) {
                isChanged = true;
                if (isChecked) {
                    selectedItems.put(pb.getPath(), pb);
                } else {
                    selectedItems.remove(pb.getPath());
                }
            }
        }
        if (isChanged) {
            buttonView.postDelayed(new RecyclePhotoRefreshTask(this), 190);
        }
    }

    private void notifyCheckBoxes() {
        // The range starts at adapter position 1 to skip the ad row and covers all mList.size()
        // rows.
        notifyItemRangeChanged(1, mList.size(), "checkBox");
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }


    /**
     * These static entry points let code holding an adapter reference reach the private handlers.
     */
    public static void refreshCheckBoxes(RecyclePhotoAdapter adapter) {
        adapter.notifyCheckBoxes();
    }

    public static void handleCheckBoxClick(RecyclePhotoAdapter adapter, View view) {
        adapter.onCheckBoxClicked(view);
    }

    public static void handleDeleteClick(RecyclePhotoAdapter adapter, View view) {
        adapter.onDeleteClicked(view);
    }

    public void clearAd() {
        // Empties the container only while it is still attached to a parent, and the field itself
        // is kept.
        if (null != mFlAd && null != mFlAd.getParent()) {
            mFlAd.removeAllViews();
        }
    }
}

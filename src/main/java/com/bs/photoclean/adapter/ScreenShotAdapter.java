/*
 * Shows screenshots in a RecyclerView grid: an ad row at adapter position 0, then date header rows
 * and square photo cells with checkboxes, so adapter positions are one past mList indices.
 * Selection is held in selectedItems, keyed by photo path. A checkbox click updates that map and
 * notifies the ScreenShotActionListener, while tapping a cell only forwards its bean for deletion.
 * The ad shows only while the hosting PhotoCleanActivity reports the screenshots fragment as
 * current. removeItem and removeItemByPath both drop a bean from the selection and the list, but
 * only removeItem refreshes the view.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.fragment.ScreenShotsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ads.ScreenShotClickListener;
import app.ads.ScreenShotRemoveListener;
import app.ads.DensityUtil;
import app.ads.DisplayUtils;
import app.ads.DateTimeUtils;
import app.ads.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ScreenShotAdapter extends RecyclerView.Adapter {
    /**
     * Rows after the ad slot, and setData refills this same list object in place.
     */
    private List<PhotoCleanBean> mList;
    private FrameLayout mFlAd;
    private int itemWidth;
    /**
     * Keying by path lets removeItemByPath find a selected bean without scanning mList.
     */
    private HashMap<String, PhotoCleanBean> selectedItems; // 选中的项目键是图片路径
    private ScreenShotActionListener listener;

    /**
     * The passed list is held, not copied, so setData and the removals change the caller's list
     * too.
     */
    public ScreenShotAdapter(List<PhotoCleanBean> mList) {
        this.mList = mList;
        this.selectedItems = new HashMap<>();
    }

    /**
     * Refills the existing list rather than replacing it, so the reference from getList stays
     * valid; photos must not be that same list, or clear would empty it first.
     */
    public void setData(List<PhotoCleanBean> photos) {
        mList.clear();
        mList.addAll(photos);
        this.notifyDataSetChanged();
    }

    public List<PhotoCleanBean> getList() {
        return this.mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds through the three-argument overload, so this only reaches the empty
        // onBindItem.
        this.onBindItem((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        bindItem((ViewHolder) holder, position, payloads);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // View types: 2 is the ad row, 1 a date header and 0 a screenshot cell.
        switch (viewType) {
            case 0:
                int screenWidth = DisplayUtils.getScreenWidth(parent.getContext());
                // Example: on a 1080 px screen where 21 dp converts to 63 px, each cell is (1080 -
                // 63) / 3 = 339 px square.
                itemWidth = (screenWidth - DensityUtil.dip2px(parent.getContext(), 21)) / 3;
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate, parent, false);
                break;

            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_photo_duplicate_time, parent, false);
                break;

            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
        }
        return new ViewHolder(v);
    }

    public void bindItem(@NonNull ViewHolder holder, int position,
                         @NonNull List<Object> payloads) {
        // The default implementation only calls the two-argument overload, so it binds nothing
        // itself.
        super.onBindViewHolder(holder, position, payloads);
        if (StringUtils.isEmpty(payloads)) {
            if (position == 0) {
                if (holder.mFlAd != null) {
                    this.mFlAd = holder.mFlAd;
                    // The ad loads only when the host is PhotoCleanActivity and its current
                    // fragment name equals ScreenShotsFragment.TAG; otherwise the container is
                    // kept but left empty.
                    if (holder.mFlAd.getContext() instanceof PhotoCleanActivity && ScreenShotsFragment.TAG.equals(((PhotoCleanActivity) holder.mFlAd.getContext()).getCurrentFragmentName())) {
                        AdNativeControl.ScreenShotNative.showAd(holder.mFlAd, null);
                    }

                }
                return;
            }
            // Shifts from adapter position to mList index, since position 0 is the ad row.
            position = position - 1;
            PhotoCleanBean bean = mList.get(position);
            if (holder.timeText != null) {
                // The bean date is multiplied by 1000, so it is treated as seconds: 86400 becomes
                // 86,400,000 ms.
                holder.timeText.setText(DateTimeUtils.formatDate(bean.getDate() * 1000L));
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
                holder.mCb.setChecked(selectedItems.containsKey(bean.getPath()));
                // Stores the mList index, already shifted by one.
                holder.mCb.setTag(R.id.pos, position);
                holder.mCb.setTag(R.id.entity, bean);
                holder.mCb.setOnClickListener(new ScreenShotClickListener(this));
            }
            if (holder.tvLower != null) {
                // The lower label is hidden on every screenshot cell.
                holder.tvLower.setVisibility(View.GONE);
            }
            if (holder.rootLayout != null) {
                holder.rootLayout.setTag(R.id.entity, bean);
                holder.rootLayout.setOnClickListener(new ScreenShotRemoveListener(this));
            }

        } else {
            // Only the first payload is read, and "checkBox" refreshes just the check state
            // without reloading the image.
            Object payload = payloads.get(0);
            if ("checkBox".equals(payload)) {
                if (holder.mCb != null) {
                    // position is still the adapter position here, so it is shifted by one to
                    // index mList.
                    PhotoCleanBean bean = mList.get(position - 1);
                    holder.mCb.setChecked(selectedItems.containsKey(bean.getPath()));
                }
            }
        }

    }

    public void onBindItem(@NonNull ViewHolder holder, int position) {
    }

    /**
     * Runs after the CheckBox has toggled, so isChecked gives the new state, and there are no
     * group switches to resync.
     */
    private void onCheckBoxClicked(View view) {
        PhotoCleanBean photoCleanBean = (PhotoCleanBean) view.getTag(R.id.entity);
        int position = (int) view.getTag(R.id.pos);
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            selectedItems.put(photoCleanBean.getPath(), photoCleanBean); // 添加到选中列表
        } else {
            selectedItems.remove(photoCleanBean.getPath()); // 从选中列表中移除
        }
        // 通知监听器（如果有）
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Only forwards the bean to the listener, and removal is left to removeItem or
     * removeItemByPath.
     */
    private void onDeleteClicked(View view) {
        PhotoCleanBean photoCleanBean = (PhotoCleanBean) view.getTag(R.id.entity);
        // 通知监听器（如果有）
        if (listener != null) {
            listener.onDelete(photoCleanBean);
        }
    }


    /**
     * One holder type serves all layouts: findViewById returns null for views a layout lacks, and
     * bindItem uses those nulls to pick what to bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mFlAd;

        TextView timeText;

        SwitchCompat selectAllSwitch;

        ConstraintLayout rootLayout;

        CheckBox mCb;

        ImageView mIvLogo;
        TextView tvLower;

        public ViewHolder(View itemView) {
            super(itemView);
            mFlAd = itemView.findViewById(R.id.ad_fr);
            timeText = itemView.findViewById(R.id.tv_time);
            selectAllSwitch = itemView.findViewById(R.id.select_all);
            rootLayout = itemView.findViewById(R.id.root_cl);
            mCb = itemView.findViewById(R.id.cb);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            tvLower = itemView.findViewById(R.id.tv_lower);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the ad row (type 2), and other rows take their bean's type after shifting
        // by one.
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

    public void setClickListener(ScreenShotActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the adapter's selection.
     */
    public HashMap<String, PhotoCleanBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Prefers the selected instance under the same path and falls back to the passed bean, then
     * rebinds every row.
     */
    public void removeItem(PhotoCleanBean bean) {
        PhotoCleanBean oriBean = selectedItems.get(bean.getPath());
        selectedItems.remove(bean.getPath());
        if (null != oriBean) {
            mList.remove(oriBean);
        } else {
            mList.remove(bean);
        }

        notifyDataSetChanged();
    }

    /**
     * Works like removeItem but by path: when the path is not selected, the first list entry with
     * an equal path is removed, and a null path matches none. It makes no notify call, so the
     * caller must refresh the adapter.
     */
    public void removeItemByPath(String path) {
        PhotoCleanBean oriBean = selectedItems.get(path);
        selectedItems.remove(path);
        if (null != oriBean) {
            mList.remove(oriBean);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (path != null && path.equals(mList.get(i).getPath())) {
                    mList.remove(i);
                    break;
                }
            }
        }
    }


    public interface ScreenShotActionListener {
        void onDelete(PhotoCleanBean item);

        void onSelectionChanged();
    }


    /**
     * Empties the container only while it is still attached to a parent.
     */
    public void clearAd() {
        if (null != mFlAd && null != mFlAd.getParent()) {
            mFlAd.removeAllViews();
        }
    }

    /**
     * These static entry points let code holding an adapter reference reach the private handlers.
     */
    public static void handleCheckBoxClick(ScreenShotAdapter adapter, View view) {
        adapter.onCheckBoxClicked(view);
    }

    public static void handleDeleteClick(ScreenShotAdapter adapter, View view) {
        adapter.onDeleteClicked(view);
    }
}

/*
 * Drives a RecyclerView of duplicate photos with two fixed rows ahead of the data: a native ad at
 * position 0 and a select-all header at position 1, so a data index is the adapter position minus
 * 2. Data rows are photo cells or time rows, chosen by each bean's getType. The path-keyed
 * selectedMap holds what is checked and is shared by the cell checkboxes, the header switch and
 * callers through getSelectedMap. Full binds draw every view a row has, while the "checkBox"
 * payload only resyncs checkbox state; clicks reach the private handlers through the static call*
 * methods.
 */
package com.bs.photoclean.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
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
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.fragment.DuplicatePhotosFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ads.DateTimeUtils;
import app.ads.DensityUtil;
import app.ads.DisplayUtils;
import app.ads.DuplicatePhotoRemoveListener;
import app.ads.DuplicatePhotoClickListener;
import app.ads.DuplicatePhotoRefreshTask;
import app.ads.DuplicatePhotoCheckListener;
import app.ads.StringUtils;

import java.util.HashMap;
import java.util.List;

public class DuplicatePhotoAdapter extends RecyclerView.Adapter<DuplicatePhotoAdapter.ViewHolder> {
    // 数据列表和选中状态管理
    private List<PhotoCleanBean> mList;
    /**
     * Keyed by file path, so a row counts as selected when any bean with its path is stored; a
     * HashMap keeps no order.
     */
    private HashMap<String, PhotoCleanBean> selectedMap;

    // 布局和事件监听
    private int itemWidth;
    /**
     * Set by setClickListener; every handler checks it for null, so events before registration are
     * dropped.
     */
    private OnPhotoActionListener clickListener;
    /**
     * Remembers the last bound ad container so clearAdContainer can empty it later.
     */
    private FrameLayout mFlAd;

    public DuplicatePhotoAdapter(List<PhotoCleanBean> list) {
        // 数据初始化
        mList = list;
        selectedMap = new HashMap<>();

        // 默认选中非最佳项的普通项
        for (PhotoCleanBean item : mList) {
            // Preselects each type-0 (photo) row not flagged best, so time rows and the best copy
            // start unchecked; for beans [time, best, copyA, copyB] only copyA and copyB are
            // stored.
            if (!item.isBestClear() && item.getType() == 0) {
                selectedMap.put(item.getPath(), item);
            }
        }
    }

    // 事件监听器接口
    public interface OnPhotoActionListener {
        /**
         * Called from onDeleteClick with the bean tagged on the cell's root; the adapter removes
         * nothing itself here.
         */
        void onItemDelete(PhotoCleanBean item);   // 项目点击事件
        /**
         * Called after each single checkbox change and at the end of each refreshCheckBoxes.
         */
        void onSelectionChanged();                 // 选择状态变化事件
    }
    /**
     * 重写RecyclerView.Adapter方法 - 创建ViewHolder
     * 根据不同的布局类型创建对应的ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 重写RecyclerView.Adapter方法 - 绑定带payload的ViewHolder
     * 处理部分更新的情况，如checkBox状态变化
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindItem(holder, position, payloads);
    }

    /**
     * 重写RecyclerView.Adapter方法 - 获取项目数量
     * 返回列表总数（包括头部项）
     */
    @Override
    public int getItemCount() {
        // An empty list still yields 2 rows so the ad and header show; 5 beans give 7 rows.
        return StringUtils.isEmpty(mList) ? HEADER_COUNT : mList.size() + HEADER_COUNT;
    }

    /**
     * 重写RecyclerView.Adapter方法 - 获取项目类型
     * 根据位置返回对应的布局类型
     */
    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed; any later position maps to the bean at position - 2, whose
        // getType matches TYPE_PHOTO (0) or TYPE_TIME (1) in createHolder.
        switch (position) {
            case 0: return TYPE_AD;           // 广告位
            case 1: return TYPE_HEADER;        // 头部
            default:
                int adjustedPosition = position - HEADER_COUNT;
                return StringUtils.isEmpty(mList)
                        ? super.getItemViewType(adjustedPosition)
                        : mList.get(adjustedPosition).getType();  // 数据项
        }
    }

    /**
     * 重写RecyclerView.Adapter方法 - 绑定ViewHolder
     * 交给空实现的onBindPlaceholder处理
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindPlaceholder(holder, position);
    }

    /**
     * 自定义方法 - 绑定项目数据详情
     * 处理完整数据绑定和部分更新
     */
    public void bindItem(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, which ends in the
        // empty onBindPlaceholder, so this call binds nothing.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind; a non-empty one comes from
        // notifyItemRangeChanged in refreshCheckBoxes and only resyncs the checkbox.
        if (StringUtils.isEmpty(payloads)) {
            switch (position) {
                case POSITION_AD:               // 广告位
                    if (holder.mFlAd != null) {
                        mFlAd = holder.mFlAd;
                        // The ad is requested only while the host PhotoCleanActivity reports the
                        // duplicate fragment as current, so a bind during another screen leaves
                        // the container empty.
                        if (holder.mFlAd.getContext() instanceof PhotoCleanActivity) {
                            PhotoCleanActivity act = (PhotoCleanActivity) holder.mFlAd.getContext();
                            String fragmentName = act.getCurrentFragmentName();
                            if (DuplicatePhotosFragment.TAG.equals(fragmentName)) {
                                AdNativeControl.DuplicateNative.showAd(holder.mFlAd, null);
                            }
                        }
                    }
                    break;
                case POSITION_HEADER:             // 头部控件
                    if (holder.selectAllSwitch != null) {
                        // The listener from an earlier bind is detached before the state is set,
                        // so it does not fire on this change.
                        holder.selectAllSwitch.setOnCheckedChangeListener(null);
                        // The switch mirrors isAllSelected, recomputed on every full bind of the
                        // header.
                        holder.selectAllSwitch.setChecked(isAllSelected());
                        // With no data the switch stays visible but disabled and gets no listener.
                        if (!StringUtils.isEmpty(mList)) {
                            holder.selectAllSwitch.setOnCheckedChangeListener(new DuplicatePhotoCheckListener(this));
                            holder.selectAllSwitch.setEnabled(true);
                        } else {
                            holder.selectAllSwitch.setEnabled(false);
                        }
                    }
                    break;
                default:
                    int dataPosition = position - HEADER_COUNT;
                    // Full bind of a photo or time row; each view block is skipped when the
                    // inflated layout lacks that id, since findViewById returns null then.
                    PhotoCleanBean fileItem = mList.get(dataPosition);
                    if (holder.timeText != null) {
                        // getDate is multiplied by 1000 as a long, so the product cannot overflow
                        // int before DateTimeUtils.formatDate gets it.
                        holder.timeText.setText(DateTimeUtils.formatDate(fileItem.getDate() * 1000L));
                    }
                    if (holder.mIvLogo != null) {
                        // The cell root is made square at itemWidth, the value createHolder
                        // computed when a photo holder was inflated.
                        ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
                        layoutParams.width = layoutParams.height = itemWidth;
                        holder.rootLayout.setLayoutParams(layoutParams);
                        // Glide loads from the file path, center-cropped, with one drawable as
                        // both placeholder and error image.
                        Glide.with(holder.mIvLogo.getContext())
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.icon_file_manager_doc_unenable)
                                        .error(R.drawable.icon_file_manager_doc_unenable))
                                .load(fileItem.getPath())
                                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                .into(holder.mIvLogo);
                    }
                    if (holder.mCb != null) {
                        // Checked state comes from selectedMap, not from the view, so a recycled
                        // holder never keeps another row's state; the tags let the click handler
                        // read the index and bean back.
                        holder.mCb.setChecked(selectedMap.containsKey(fileItem.getPath()));
                        holder.mCb.setTag(R.id.pos, dataPosition);
                        holder.mCb.setTag(R.id.entity, fileItem);
                        holder.mCb.setOnClickListener(new DuplicatePhotoClickListener(this));
                    }
                    if (holder.lowerText != null) {
                        // The label shows on every non-best copy and hides on the best one.
                        holder.lowerText.setVisibility(fileItem.isBestClear() ? View.GONE : View.VISIBLE);
                    }
                    if (holder.rootLayout != null) {
                        holder.rootLayout.setTag(R.id.entity, fileItem);
                        // The bean tag on the root is what onDeleteClick reads back.
                        holder.rootLayout.setOnClickListener(new DuplicatePhotoRemoveListener(this));
                    }
                    break;
            }
        } else if (COMMAND_REFRESH_CHECKBOX.equals(payloads.get(0)) && holder.mCb != null) {
            // 局部刷新checkbox状态
            int dataPosition = position - HEADER_COUNT;
            // Only the first payload is tested; this recomputes the checkbox from selectedMap and
            // leaves image, time and listeners untouched.
            PhotoCleanBean fileItem = mList.get(dataPosition);
            holder.mCb.setChecked(selectedMap.containsKey(fileItem.getPath()));
        }
    }

    /**
     * 自定义方法 - 绑定占位符
     * 空实现
     */
    public void onBindPlaceholder(@NonNull ViewHolder holder, int position) {
    }

    // 布局类型常量定义
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_TIME = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_HEADER = 3;
    /**
     * Count of fixed rows before the data (ad, header); every conversion between adapter and data
     * index subtracts it.
     */
    private static final int HEADER_COUNT = 2;

    // 列表位置常量定义
    private static final int POSITION_AD = 0;
    private static final int POSITION_HEADER = 1;

    // 操作指令常量定义
    private static final String COMMAND_REFRESH_CHECKBOX = "checkBox";

    /**
     * 自定义方法 - 创建ViewHolder
     * 根据布局类型创建对应的View和ViewHolder
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_PHOTO:
                // Three cells per row: screen width minus 21 dp, divided by 3 in integer math; a
                // 1080 px screen where 21 dp converts to 63 px gives (1080 - 63) / 3 = 339 px.
                // Stored in the field because bindItem reads it later.
                itemWidth = (DisplayUtils.getScreenWidth(parent.getContext()) -
                        DensityUtil.dip2px(parent.getContext(), 21)) / 3;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate, parent, false);
                break;
            case TYPE_TIME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate_time, parent, false);
                break;
            case TYPE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate_head, parent, false);
                break;
        }
        // The holder looks up all seven ids whatever the layout; ids absent from it stay null.
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * One holder class serves all four layouts, each field null when its layout lacks the id.
     */
    public class ViewHolder extends
            RecyclerView.ViewHolder {
        TextView timeText;
        SwitchCompat selectAllSwitch;
        FrameLayout mFlAd;
        ImageView mIvLogo;
        ConstraintLayout rootLayout;
        TextView lowerText;
        CheckBox mCb;

        public ViewHolder(View containerView) {
            super(containerView);
            mFlAd = containerView.findViewById(R.id.ad_fr);
            timeText = containerView.findViewById(R.id.tv_time);
            selectAllSwitch = containerView.findViewById(R.id.select_all);
            rootLayout = containerView.findViewById(R.id.root_cl);
            mCb = containerView.findViewById(R.id.cb);
            mIvLogo = containerView.findViewById(R.id.iv_logo);
            lowerText = containerView.findViewById(R.id.tv_lower);
        }
    }

    /**
     * 处理全选/全不选逻辑
     */
    private void selectAllItems(CompoundButton buttonView, boolean isChecked) {
        // Only photo rows not flagged best are touched, the same rule the constructor and
        // isAllSelected use; best copies and time rows keep their state.
        boolean needsRefresh = false;
        for (PhotoCleanBean data : mList) {
            if (data.getType() == 0 && !data.isBestClear()) {
                needsRefresh = true;
                if (isChecked) {
                    selectedMap.put(data.getPath(), data);
                } else {
                    selectedMap.remove(data.getPath());
                }
            }
        }
        if (needsRefresh) {
            // The refresh task is posted on the switch 190 ms later, and only when at least one
            // row was eligible; with none, nothing is redrawn or reported.
            buttonView.postDelayed(new DuplicatePhotoRefreshTask(this), 190L);
        }
    }

    /**
     * 刷新所有复选框状态（通过 RecyclerView.Adapter#notifyItemRangeChanged），并通知监听器
     */
    private void refreshCheckBoxes() {
        // Rebinds adapter positions 2 through size + 1, exactly the data rows, with the "checkBox"
        // payload so bindItem takes its checkbox-only branch; 4 beans touch positions 2 to 5. The
        // header is outside the range, so its switch is not redrawn here.
        notifyItemRangeChanged(HEADER_COUNT, mList.size(), COMMAND_REFRESH_CHECKBOX);
        if (clickListener != null) {
            clickListener.onSelectionChanged();
        }
    }

    /**
     * 处理单个项目复选框状态变化
     */
    private void onItemCheckChanged(View v) {
        // Reads the bean and data index tagged in bindItem, so the view must be a checkbox bound
        // there.
        PhotoCleanBean fileItem = (PhotoCleanBean) v.getTag(R.id.entity);
        int position = (Integer) v.getTag(R.id.pos);
        CheckBox cb = (CheckBox) v;
        // CompoundButton toggles before its click listener runs, so isChecked is already the new
        // state.
        if (cb.isChecked()) {
            selectedMap.put(fileItem.getPath(), fileItem);
        } else {
            selectedMap.remove(fileItem.getPath());
        }
        // Unlike select-all, no rows are redrawn; only the listener hears of the change.
        if (clickListener != null) {
            clickListener.onSelectionChanged();
        }
    }

    /**
     * 处理项目根布局点击事件
     */
    private void onDeleteClick(View v) {
        PhotoCleanBean fileItem = (PhotoCleanBean) v.getTag(R.id.entity);
        if (clickListener != null) {
            clickListener.onItemDelete(fileItem);
        }
    }

    /**
     * 检查是否所有项目都被选中
     */
    private boolean isAllSelected() {
        // An empty list reports false so the header switch starts off.
        if (StringUtils.isEmpty(mList)) {
            return false;
        }
        for (int i = 0; i < mList.size(); i++) {
            // Only eligible rows can fail the check; a list holding only time rows and best copies
            // returns true.
            if(mList.get(i).getType() == 0 && !mList.get(i).isBestClear() &&
                    !selectedMap.containsKey(mList.get(i).getPath())) {
                return false;
            }
        }
        return true;
    }

    public void setClickListener(OnPhotoActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change what cells show on their next
     * bind.
     */
    public HashMap<String, PhotoCleanBean> getSelectedMap() {
        return selectedMap;
    }

    public void removeItem(PhotoCleanBean file) {
        // Drops the path from the selection; if a bean was stored under it, that instance is
        // removed from the list, else the passed one, and List.remove(Object) removes the first
        // equal element. notifyDataSetChanged then rebinds every row.
        PhotoCleanBean remove = selectedMap.get(file.getPath());
        selectedMap.remove(file.getPath());
        if (remove != null) {
            mList.remove(remove);
        } else {
            mList.remove(file);
        }
        notifyDataSetChanged();
    }

    public void removeItemByPath(String path) {
        // Same removal as removeItem but by path; this method calls no notify method, so views
        // change only when something else rebinds.
        PhotoCleanBean temp = selectedMap.get(path);
        selectedMap.remove(path);
        if (temp != null) {
            mList.remove(temp);
        } else {
            // The list holds beans, so the first bean with a matching path is removed.
            for (int i = 0; i < mList.size(); i++) {
                // TextUtils.equals also matches when both paths are null.
                if (TextUtils.equals(path, mList.get(i).getPath())) {
                    mList.remove(i);
                    break;
                }
            }
        }
    }

    public void replaceData(List<PhotoCleanBean> fileItems) {
        // Clears and refills the same list object passed to the constructor, so that caller's list
        // changes too; selectedMap keeps its entries and the constructor's preselection is not
        // reapplied.
        mList.clear();
        mList.addAll(fileItems);
        notifyDataSetChanged();
    }

    public List<PhotoCleanBean> getList() {
        return mList;
    }

    public void clearAdContainer(){
        // Empties the remembered container only while it is still attached to a parent.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    // 供外部监听类调用的访问方法
    public static void callRefreshCheckBoxes(DuplicatePhotoAdapter adapter) {
        // Lets code outside the class, given an adapter, run the private refresh; the other call*
        // methods do the same for their handlers.
        adapter.refreshCheckBoxes();
    }

    public static void callOnItemCheckChanged(DuplicatePhotoAdapter adapter, View view) {
        adapter.onItemCheckChanged(view);
    }

    public static void callSelectAllItems(DuplicatePhotoAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        adapter.selectAllItems(buttonView, isChecked);
    }

    public static void callOnDeleteClick(DuplicatePhotoAdapter adapter, View view) {
        adapter.onDeleteClick(view);
    }
}

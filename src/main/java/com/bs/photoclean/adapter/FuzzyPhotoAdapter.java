/*
 * Drives a RecyclerView of blurry photos with one fixed row, a native ad at position 0, so a data
 * index is the adapter position minus 1. Data rows are photo cells or time rows picked by each
 * bean's getType. The path-keyed selectedMap starts empty, records checked cells and is exposed
 * through getSelectedMap. Full binds draw every view a row has, while the "checkBox" payload only
 * resyncs checkbox state; cell clicks reach the private handlers through the static call* methods,
 * which forward to the registered OnPhotoActionListener.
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
import com.bs.photoclean.fragment.BlurryPhotosFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ads.DateTimeUtils;
import app.ads.DensityUtil;
import app.ads.DisplayUtils;
import app.ads.FuzzyPhotoRemoveListener;
import app.ads.FuzzyPhotoClickListener;
import app.ads.StringUtils;

import java.util.HashMap;
import java.util.List;

public class FuzzyPhotoAdapter extends RecyclerView.Adapter<FuzzyPhotoAdapter.ViewHolder> {
    // 数据列表和选中状态管理
    private List<PhotoCleanBean> mList;
    /**
     * Keyed by file path; unlike DuplicatePhotoAdapter, nothing is preselected.
     */
    private HashMap<String, PhotoCleanBean> selectedMap;

    // 布局和事件监听
    private int itemWidth;
    private OnPhotoActionListener clickListener;
    /**
     * Last bound ad container, kept so clearAdContainer can empty it.
     */
    private FrameLayout mFlAd;

    public FuzzyPhotoAdapter(List<PhotoCleanBean> list) {
        // 数据初始化
        mList = list;
        selectedMap = new HashMap<>();
    }

    /**
     * 替换数据列表
     * @param fileItems 新的数据列表
     */
    public void replaceData(List<PhotoCleanBean> fileItems) {
        // Clears and refills the list object passed to the constructor, so that caller's list
        // changes too; selectedMap keeps its entries.
        mList.clear();
        mList.addAll(fileItems);
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据列表
     * @return 数据列表
     */
    public List<PhotoCleanBean> getList() {
        // Returns the live list, not a copy.
        return mList;
    }

    /**
     * 事件监听器接口
     * 定义列表项操作的回调方法
     */
    public interface OnPhotoActionListener {
        /**
         * Called from onDeleteClick with the bean tagged on the cell's root.
         */
        void onItemDelete(PhotoCleanBean item);    // 项目点击事件
        /**
         * Called after each single checkbox change.
         */
        void onSelectionChanged();                // 选择状态变化事件
    }

    /**
     * 创建ViewHolder
     * 根据视图类型创建对应的ViewHolder实例
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ITEM_TYPE:  // 列表项
                // Same three-per-row rule: a 1080 px screen where 21 dp converts to 63 px gives
                // (1080 - 63) / 3 = 339 px, stored for bindItem.
                itemWidth = (DisplayUtils.getScreenWidth(parent.getContext()) -
                        DensityUtil.dip2px(parent.getContext(), 21)) / 3;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate, parent, false);
                break;
            // HEADER_TYPE (1) inflates the time-row layout.
            case HEADER_TYPE:  // 时间项
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_duplicate_time, parent, false);
                break;
            case AD_TYPE:      // 广告
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * 绑定数据到视图
     * 处理不同类型的视图绑定逻辑
     * @param holder 视图持有者
     * @param position 数据位置
     * @param payloads 有效负载
     */
    public void bindItem(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, which ends in the
        // empty onBindPlaceholder.
        super.onBindViewHolder(holder, position, payloads);
        // Empty payloads mean a full bind; a non-empty list takes the checkbox-only branch.
        if (StringUtils.isEmpty(payloads)) {
            switch (position) {
                case POSITION_0: // 广告位置
                    if (holder.mFlAd != null) {
                        mFlAd = holder.mFlAd;
                        if (holder.mFlAd.getContext() instanceof PhotoCleanActivity) {
                            PhotoCleanActivity act = (PhotoCleanActivity) holder.mFlAd.getContext();
                            String fragmentName = act.getCurrentFragmentName();
                            // The ad is requested only while BlurryPhotosFragment is the
                            // activity's current fragment.
                            if (BlurryPhotosFragment.TAG.equals(fragmentName)) {
                                AdNativeControl.FuzzyPhotoNative.showAd(holder.mFlAd, null);
                            }
                        }
                    }
                    // Position 0 holds no bean, so binding stops here.
                    return;
                default:
                    // Only one fixed row precedes the data, so 1 is subtracted.
                    int realPosition = position - 1;
                    PhotoCleanBean fileItem = mList.get(realPosition);

                    // 设置时间显示
                    if (holder.timeText != null) {
                        // The long multiply keeps the millisecond value from overflowing int.
                        holder.timeText.setText(DateTimeUtils.formatDate(fileItem.getDate() * 1000L));
                    }

                    // 加载图片
                    if (holder.mIvLogo != null) {
                        // The cell root is made square at itemWidth from createHolder.
                        ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
                        layoutParams.height = layoutParams.width = itemWidth;
                        holder.rootLayout.setLayoutParams(layoutParams);
                        Glide.with(holder.mIvLogo.getContext())
                                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.icon_file_manager_doc_unenable)
                                        .error(R.drawable.icon_file_manager_doc_unenable))
                                .load(fileItem.getPath())
                                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                .into(holder.mIvLogo);
                    }

                    // 设置复选框状态
                    if (holder.mCb != null) {
                        // Checked state comes from selectedMap, so recycled holders never carry
                        // another row's state; the tags let onItemCheckChanged read index and bean
                        // back.
                        holder.mCb.setChecked(selectedMap.containsKey(fileItem.getPath()));
                        holder.mCb.setTag(R.id.pos, realPosition);
                        holder.mCb.setTag(R.id.entity, fileItem);
                        holder.mCb.setOnClickListener(new FuzzyPhotoClickListener(this));
                    }

                    // 设置底部文本可见性
                    if (holder.lowerText != null) {
                        // Hidden on every row whatever the bean holds.
                        holder.lowerText.setVisibility(View.GONE);
                    }

                    // 设置根布局点击事件
                    if (holder.rootLayout != null) {
                        holder.rootLayout.setTag(R.id.entity, fileItem);
                        // The bean tag on the root is what onDeleteClick reads back.
                        holder.rootLayout.setOnClickListener(new FuzzyPhotoRemoveListener(this));
                    }
                    break;
            }
        } else if (COMMAND.equals(payloads.get(0)) && holder.mCb != null) {
            // 局部刷新checkbox状态
            int realPosition = position - 1;
            PhotoCleanBean fileItem = mList.get(realPosition);
            // Only the first payload is tested; this resyncs the checkbox and leaves the rest of
            // the row as bound.
            holder.mCb.setChecked(selectedMap.containsKey(fileItem.getPath()));
        }
    }

    /**
     * 创建ViewHolder
     * 根据视图类型创建对应的ViewHolder实例
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 绑定数据到视图占位符
     * 调用onBindPlaceholder方法处理占位绑定
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reached through the super call in bindItem and does nothing further.
        onBindPlaceholder(holder, position);
    }

    /**
     * 自定义占位符绑定方法（空实现）
     */
    public void onBindPlaceholder(@NonNull ViewHolder holder, int position) {
    }

    /**
     * 绑定数据到视图（带有效负载）
     * 调用bindItem方法处理带有效负载的绑定
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List payloads) {
        // RecyclerView binds through this overload, so every full or partial bind goes through
        // bindItem.
        bindItem(holder, position, payloads);
    }

    // 常量定义
    private static final String COMMAND = "checkBox";  // 复选框刷新命令
    private static final int AD_TYPE = 2;             // 广告类型
    private static final int POSITION_0 = 0;          // 广告位置
    /**
     * ITEM_TYPE (0) and HEADER_TYPE (1) are the values a bean's getType gives; AD_TYPE is returned
     * only for position 0.
     */
    private static final int ITEM_TYPE = 0;           // 列表项类型
    private static final int HEADER_TYPE = 1;         // 时间项类型

    /**
     * 设置点击监听器
     * @param listener 点击事件监听器
     */
    public void setClickListener(OnPhotoActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * 获取已选中项
     * @return 以路径为键的已选中项
     */
    public HashMap<String, PhotoCleanBean> getSelectedMap() {
        return selectedMap;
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
        if (clickListener != null) {
            clickListener.onSelectionChanged();
        }
    }

    /**
     * 处理项目根布局点击事件
     */
    private void onDeleteClick(View v) {
        // Only forwards the tagged bean; removal is left to the listener.
        PhotoCleanBean fileItem = (PhotoCleanBean) v.getTag(R.id.entity);
        if (clickListener != null) {
            clickListener.onItemDelete(fileItem);
        }
    }

    /**
     * 获取指定位置的视图类型
     * @return 视图类型常量
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the ad; any other position uses the type of the bean at position - 1.
        if (position == 0) {
            return AD_TYPE;
        } else {
            int realPosition = position - 1;
            return StringUtils.isEmpty(mList) ? super.getItemViewType(realPosition) :
                    mList.get(realPosition).getType();
        }
    }

    /**
     * 获取列表项数量
     * @return 列表项数量
     */
    @Override
    public int getItemCount() {
        // An empty list still shows the ad row; 5 beans give 6 rows.
        return StringUtils.isEmpty(mList) ? 1 : mList.size() + 1;
    }

    public void removeItem(PhotoCleanBean file) {
        // Drops the path from the selection, then removes the stored instance if one existed, else
        // the passed bean, and rebinds every row.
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
        // Same removal by path; no notify method is called here.
        PhotoCleanBean temp = selectedMap.get(path);
        selectedMap.remove(path);
        if (temp != null) {
            mList.remove(temp);
        } else {
            // Remove the first list element whose path matches.
            for (int i = 0; i < mList.size(); i++) {
                // A null path matches no row.
                if (path != null && path.equals(mList.get(i).getPath())) {
                    mList.remove(i);
                    break;
                }
            }
        }
    }

    public void clearAdContainer(){
        // Empties the remembered container only while it is still attached.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    /**
     * ViewHolder内部类
     * 管理列表项视图的根视图和子视图
     */
    public class ViewHolder extends
            RecyclerView.ViewHolder {
        FrameLayout mFlAd;
        TextView timeText;
        SwitchCompat selectAllSwitch;
        ConstraintLayout rootLayout;
        CheckBox mCb;
        ImageView mIvLogo;
        TextView lowerText;

        public ViewHolder(View containerView) {
            super(containerView);
            // All seven ids are looked up for every layout; absent ones stay null, which the null
            // checks in bindItem rely on.
            mFlAd = containerView.findViewById(R.id.ad_fr);
            timeText = containerView.findViewById(R.id.tv_time);
            selectAllSwitch = containerView.findViewById(R.id.select_all);
            rootLayout = containerView.findViewById(R.id.root_cl);
            mCb = containerView.findViewById(R.id.cb);
            mIvLogo = containerView.findViewById(R.id.iv_logo);
            lowerText = containerView.findViewById(R.id.tv_lower);
        }
    }

    // 供外部监听类调用的访问方法
    public static void callOnItemCheckChanged(FuzzyPhotoAdapter adapter, View view) {
        // Lets code outside the class, given an adapter, run the private handlers.
        adapter.onItemCheckChanged(view);
    }

    public static void callOnDeleteClick(FuzzyPhotoAdapter adapter, View view) {
        adapter.onDeleteClick(view);
    }
}

/*
 * Backs a RecyclerView of WhatsFileBean rows, with an ad row forced in at the top. The constructor
 * inserts a placeholder of type 4 at index 0. getItemViewType returns each bean's file type, and
 * onCreateViewHolder uses it to pick one of four layouts (type 0 and 3 grid cells, type 1 and 2
 * audio-style rows, type 4 ad). ViewHolder looks up every possible child id, so fields absent from
 * the chosen layout stay null and bindItem fills only the non-null ones. Checked rows are tracked
 * in a path-keyed map that the checkbox handler and the public selection and removal methods
 * share.
 */
package com.bs.whatsclean.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.whatsclean.bean.WhatsFileBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ads.CollectionUtils;
import app.ads.DensityUtil;
import app.ads.DetailClickListener;
import app.ads.DisplayUtils;
import app.ads.FileSizeFormatter;
import app.ads.LocaleNameUtils;

import java.util.HashMap;
import java.util.List;

public class WhatsDetailAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy, so the constructor's insert and removeItem change the
     * caller's list too.
     */
    private List<WhatsFileBean> mList;

    /**
     * Keyed by file path, so two beans with the same path count as one selection and the later put
     * replaces the earlier bean.
     */
    private HashMap<String, WhatsFileBean> selectedItems;

    private ItemListener listener;

    /**
     * Side length in pixels of square image and video cells, computed when a type 0 or 3 holder is
     * created and read in bindItem. For example, 1080 px screen width minus dip2px(20) = 60 px
     * gives (1080 - 60) / 3 = 340; integer division drops any remainder.
     */
    private int imageWidth;

    public WhatsDetailAdapter(List<WhatsFileBean> list) {
        this.mList = list;
        // Shifts every real item one position down and grows the caller's list by one; type 4 maps
        // to the ad layout.
        mList.add(0, new WhatsFileBean("native", 0L, 4));
        selectedItems = new HashMap<>();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Types 1 and 2 share the audio layout and differ only in the logo set during binding.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                imageWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - DensityUtil.dip2px(parent.getContext(), 20.0F)) / 3;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_detail_image, parent, false);
                break;
            case 1:
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_detail_audio, parent, false);
                break;
            case 3:
                imageWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - DensityUtil.dip2px(parent.getContext(), 20.0F)) / 3;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_detail_video, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * Each block is guarded by a null check because the holder only has the views its layout
     * contains, so one method binds every row type.
     */
    public void bindItem(ViewHolder holder, int position) {
        WhatsFileBean whatsFileBean = mList.get(position);
        if (holder.mFlAd != null) {
            AdNativeControl.WhatsDetailNative.showAd(holder.mFlAd, null);
        }
        if (holder.contentImage != null) {
            // Forces the cell to an imageWidth x imageWidth square before Glide loads the
            // center-cropped image into it.
            ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            holder.rootLayout.setLayoutParams(layoutParams);
            Glide.with(holder.rootLayout.getContext()).load(whatsFileBean.getPath()).apply(RequestOptions.centerCropTransform()).into(holder.contentImage);
        }
        if (holder.mCb != null) {
            // Holders are recycled, so the check state is reset from the selection map on every
            // bind rather than left from the previous row.
            holder.mCb.setChecked(selectedItems.containsKey(whatsFileBean.getPath()));
            // Position and bean travel as view tags, so the click handler reads the values from
            // the latest bind instead of capturing them.
            holder.mCb.setTag(R.id.pos, position);
            holder.mCb.setTag(R.id.entity, whatsFileBean);
            holder.mCb.setOnClickListener(new DetailClickListener(this));
        }

        if (holder.mIvLogo != null) {
            // Only types 1 and 2 set a logo; any other type leaves the logo as the layout or an
            // earlier bind left it.
            if (whatsFileBean.getFileType() == 1) {
                holder.mIvLogo.setImageResource(R.drawable.icon_advanced_audio);
            } else if (whatsFileBean.getFileType() == 2) {
                holder.mIvLogo.setImageResource(R.drawable.icon_advanced_doc);
            }
        }

        if (holder.mTvTitle != null) {
            if (!CollectionUtils.isEmpty(whatsFileBean.getPath())) {
                // The start index is one past the last '/'; for "/x/y.mp3" that is 3, and a path
                // with no '/' gives -1 + 1 = 0.
                holder.mTvTitle.setText(LocaleNameUtils.substringFrom(whatsFileBean.getPath(), whatsFileBean.getPath().lastIndexOf("/") + 1));
                holder.mTvTitle.setSelected(true);
            }
        }

        if (holder.mTvSize != null) {
            holder.mTvSize.setText(FileSizeFormatter.formatSize(whatsFileBean.getSize()));
        }

        if (holder.rootLayout != null) {
            holder.rootLayout.setTag(R.id.pos, position);
            holder.rootLayout.setTag(R.id.entity, whatsFileBean);
            // listener is read when the click happens, so a listener set after binding still
            // receives it.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WhatsFileBean whatsFileBean = (WhatsFileBean) v.getTag(R.id.entity);
                    int pos = (int) v.getTag(R.id.pos);
                    if (listener != null) {
                        listener.onItemClick(whatsFileBean, pos);
                    }
                }
            });
        }
    }

    /**
     * By the time this runs the click has already toggled the CheckBox, so isChecked() is the new
     * state that gets recorded and reported.
     */
    private void onCheckBoxChanged(View view) {
        WhatsFileBean whatsFileBean = (WhatsFileBean) view.getTag(R.id.entity);
        int pos = (int) view.getTag(R.id.pos);
        CheckBox checkBox = (CheckBox) view;
        boolean selected = checkBox.isChecked();
        if (selected) {
            selectedItems.put(whatsFileBean.getPath(), whatsFileBean);
        } else {
            selectedItems.remove(whatsFileBean.getPath());
        }
        if (listener != null) {
            listener.onItemCheckChanged(whatsFileBean, pos, selected);
        }
    }

    /**
     * Copies the entries into the adapter's own map, so later changes to the argument do not
     * affect the adapter; every row is then rebound to show the new checks.
     */
    public void setSelectedItems(HashMap<String, WhatsFileBean> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.putAll(selectedItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so changes made through it show up at the next bind without a notify
     * call.
     */
    public HashMap<String, WhatsFileBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * List.remove(Object) matches by equals. The bean stored at selection time is tried first and
     * the passed item is the fallback. The path is also cleared from the selection in both cases.
     */
    public void removeItem(WhatsFileBean item) {
        WhatsFileBean compare = selectedItems.get(item.getPath());
        selectedItems.remove(item.getPath());
        if (compare != null) {
            mList.remove(compare);
        } else {
            mList.remove(item);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<WhatsFileBean> getList() {
        return mList;
    }

    // Called by the checkbox click listener to update the selection
    public static void handleCheckBoxClick(WhatsDetailAdapter adapter, View view) {
        adapter.onCheckBoxChanged(view);
    }

    @Override
    public int getItemCount() {
        // After construction the list holds at least the ad placeholder unless it has been
        // removed.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(mList))
            return super.getItemViewType(position);
        // The view type is the bean's file type, so the placeholder always gets type 4.
        return mList.get(position).getFileType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView contentImage;
        CheckBox mCb;
        TextView mTvSize;
        TextView mTvTitle;
        ImageView mIvLogo;
        ConstraintLayout rootLayout;
        FrameLayout mFlAd;

        public ViewHolder(View rootView) {
            super(rootView);

            initView(rootView);

        }

        /**
         * Every id is looked up in every layout; findViewById returns null for ids the layout
         * lacks, and those nulls decide which blocks bindItem runs.
         */
        private void initView(View rootView) {
            mFlAd = rootView.findViewById(R.id.ad_fr);
            rootLayout = rootView.findViewById(R.id.root_cl);
            contentImage = rootView.findViewById(R.id.iv_content);
            mCb = rootView.findViewById(R.id.cb);
            mIvLogo = rootView.findViewById(R.id.iv_logo);
            mTvTitle = rootView.findViewById(R.id.tv_title);
            mTvSize = rootView.findViewById(R.id.tv_size);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Callbacks for checkbox changes, called after the selection map is updated, and for row taps;
     * both receive the position recorded at bind time.
     */
    public interface ItemListener {
        void onItemCheckChanged(WhatsFileBean whatsFileBean, int pos, boolean selected);

        void onItemClick(WhatsFileBean whatsFileBean, int pos);
    }
}

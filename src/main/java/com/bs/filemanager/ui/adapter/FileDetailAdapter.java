/*
 * Lists the files of one category in a RecyclerView, with a native ad container always at adapter
 * position 0 and each file at position n read from mList index n-1. A file row's view type is its
 * belongTo value, which picks the row layout in createItemViewHolder, the cell sizing in bindItem,
 * and the Glide source, transformation and placeholder in loadImage. Checked state lives in
 * selectedItems, keyed by file path, and is reapplied on every bind. The static dispatch methods
 * let outside click listeners reach the private handlers, which update the selection and report to
 * FileDetailListener.
 */
package com.bs.filemanager.ui.adapter;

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
import com.bs.filemanager.bean.MultiFileBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ads.CollectionUtils;
import app.ads.DateTimeUtils;
import app.ads.DensityUtil;
import app.ads.FileDetailClickListener;
import app.ads.DetailDeleteClickListener;
import app.ads.DisplayUtils;
import app.ads.FileSizeFormatter;
import app.ads.FileTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileDetailAdapter extends RecyclerView.Adapter {
    public static final String TAG = "FileDetailAdapter";
    /**
     * Selected files keyed by path, so two beans with the same path share one entry;
     * setSelectedItems refills this same map instance rather than replacing it.
     */
    private HashMap<String, MultiFileBean> selectedItems;
    private List<MultiFileBean> mList;
    /**
     * Edge of an image cell in pixels, computed when an image holder is created and applied in
     * bindItem; it stays 0 until the first such holder exists.
     */
    private int imageItemSize;
    /**
     * Width of a download cell in pixels, set when a download holder is created, in the same way
     * as imageItemSize.
     */
    private int downloadItemSize;
    private FileDetailListener listener;
    /**
     * Ad container from the most recent bind of row 0, kept so clearAd can empty it later.
     */
    private FrameLayout mFlAd;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FileDetailAdapter(List<MultiFileBean> mList) {
        this.mList = mList;
        this.selectedItems = new HashMap<>();
    }

    public void setListener(FileDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Maps view types to layouts: 6 is the ad row, 0 and 1 share the video layout, 2 is image, 5
     * is document and 4 is download.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                break;
            case 0:
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_detail_video, parent, false);
                break;
            case 2:
                // three images per row
                imageItemSize = (DisplayUtils.getScreenWidth(parent.getContext()) - DensityUtil.dip2px(parent.getContext(), 21.0F)) / 3;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_detail_image, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_detail_document, parent, false);
                break;
            case 4:
                // four downloads per row
                downloadItemSize = (DisplayUtils.getScreenWidth(parent.getContext()) - DensityUtil.dip2px(parent.getContext(), 20.0F)) / 4;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_detail_download, parent, false);
                break;
        }
        return new ViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        // the first row is always the ad slot
        if (position == 0) {
            return 6;
        }

        // Shift past the ad row: adapter position 3 reads mList index 2.
        position = position - 1;
        if (CollectionUtils.isEmpty(mList)) {
            // For an empty list getItemCount reports only the ad row, so this branch is a
            // fallback.
            return super.getItemViewType(position);
        } else {
            MultiFileBean bean = mList.get(position);
            // belongTo doubles as the view type, so it must be one of the values handled in
            // createItemViewHolder.
            return bean.getBelongTo();
        }
    }

    @Override
    public int getItemCount() {
        // An empty or missing list still yields one row, so the ad is still shown.
        if (CollectionUtils.isEmpty(mList)) {
            return 1;
        }
        return 1 + mList.size();
    }

    /**
     * Each view is filled only if the inflated layout contains it, because ViewHolder leaves
     * absent views null.
     */
    public void bindItem(ViewHolder holder, int position) {
        if (position == 0) {
            if (holder.mFlAd != null) {
                // Remember the container so clearAd can later remove the ad views.
                mFlAd = holder.mFlAd;
                AdNativeControl.FileDetailNative.showAd(holder.mFlAd, null);
            }
            return;
        }

        // From here on, position is the mList index, and that index is what the tags below store.
        position = position - 1;
        MultiFileBean entity = mList.get(position);

        if (holder.mIvLogo != null) {
            // Image cells are made square at imageItemSize.
            if (entity.getBelongTo() == 2) {
                ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();
                params.height = params.width = imageItemSize;
                holder.rootLayout.setLayoutParams(params);
            } else if (entity.getBelongTo() == 4) {
                ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();
                params.width = downloadItemSize;
                holder.rootLayout.setLayoutParams(params);

                params = holder.mIvLogo.getLayoutParams();
                params.height = params.width = downloadItemSize;
                holder.mIvLogo.setLayoutParams(params);
            }
            loadImage(holder.mIvLogo, entity);
        }
        if (holder.mCb != null) {
            // Checked state comes from the selection map rather than the view, because a recycled
            // holder keeps the check state of its previous row.
            holder.mCb.setChecked(selectedItems.containsKey(entity.getPath()));
            // The click handlers read these tags back, so they must be refreshed on every bind of
            // a recycled holder.
            holder.mCb.setTag(R.id.pos, position);
            holder.mCb.setTag(R.id.entity, entity);
            holder.mCb.setOnClickListener(new FileDetailClickListener(this));
        }
        if (holder.mTvTitle != null && !CollectionUtils.isEmpty(entity.getName())) {
            holder.mTvTitle.setText(entity.getName());
            holder.mTvTitle.setSelected(true);
        }
        if (holder.mTvSize != null) {
            holder.mTvSize.setText(FileSizeFormatter.formatSize(entity.getSize()));
        }
        if (holder.tvTime != null) {
            // getModifyTime is in seconds, and DateTimeUtils is given milliseconds.
            holder.tvTime.setText(DateTimeUtils.formatDateTime(entity.getModifyTime() * 1000L));
        }
        if (holder.ivPlay != null) {
            // The play overlay shows only on video rows (type 1); audio rows, which share the
            // video layout, hide it.
            holder.ivPlay.setVisibility(entity.getBelongTo() == 1 ?
                    View.VISIBLE : View.GONE);
        }
        if (holder.rootLayout != null) {
            holder.rootLayout.setTag(R.id.pos, position);
            holder.rootLayout.setTag(R.id.entity, entity);
            holder.rootLayout.setOnClickListener(new DetailDeleteClickListener(this));
        }
    }

    /**
     * Reads the entity and mList index tagged in bindItem, adds or removes the path in
     * selectedItems to match the box, then reports the new state; v must be the CheckBox.
     */
    private void onCheckBoxClick(View v) {
        MultiFileBean entity = (MultiFileBean) v.getTag(R.id.entity);
        int position = (int) v.getTag(R.id.pos);
        boolean isChecked = ((CheckBox) v).isChecked();

        if (isChecked) {
            selectedItems.put(entity.getPath(), entity);
        } else {
            selectedItems.remove(entity.getPath());
        }

        if (listener != null)
            listener.onCheckBoxClick(entity, position, isChecked);
    }

    /**
     * Reports a row tap with the tagged entity and mList index; the selection is not changed here.
     */
    private void onItemClick(View v) {
        MultiFileBean entity = (MultiFileBean) v.getTag(R.id.entity);
        int position = (int) v.getTag(R.id.pos);

        if (listener != null)
            listener.onItemClick(entity, position);
    }

    /**
     * Picks from belongTo the load source, whether to round corners, and one drawable used both
     * while loading and on failure.
     */
    private void loadImage(ImageView imageview, MultiFileBean entity) {
        String url = "";
        boolean isStroke = false;
        int errorRes = R.drawable.icon_file_manager_image_unenable;
        switch (entity.getBelongTo()) {
            // Any type not listed, such as 3, keeps url empty and uses the document drawable.
            default:
                errorRes = R.drawable.icon_file_manager_doc_unenable;
                break;
            case 2:
                url = entity.getPath();
                break;
            case 5:
                url = entity.getPath();
                isStroke = true;
                errorRes = R.drawable.icon_file_manager_doc_unenable;
                break;
            case 1:
                url = entity.getPath();
                isStroke = true;
                errorRes = R.drawable.icon_file_manager_video_unenable;
                break;
            case 0:
                // Audio rows load from the URI path instead of the file path.
                url = entity.getUriPath();
                isStroke = true;
                errorRes = R.drawable.icon_file_manager_audio_unenable;
                break;
            case 4:
                // Downloads prefer the URI path and fall back to the file path, and the drawable
                // is picked from the file path by checking audio, image, video and apk in that
                // order.
                url = CollectionUtils.isEmpty(entity.getUriPath()) ? entity.getPath() : entity.getUriPath();
                if (FileTypes.isAudio(entity.getPath())) {
                    errorRes = R.drawable.icon_file_manager_audio_unenable;
                } else if (FileTypes.isImage(entity.getPath())) {
                    // images keep the image placeholder
                } else if (FileTypes.isVideo(entity.getPath())) {
                    errorRes = R.drawable.icon_file_manager_video_unenable;
                } else if (entity.getPath().toLowerCase(Locale.US).endsWith(".apk")) {
                    errorRes = R.drawable.icon_file_manager_apk_unenable;
                } else {
                    errorRes = R.drawable.icon_file_manager_doc_unenable;
                }
                break;
        }
        MultiTransformation transformation;
        // Images and downloads are only center-cropped; documents, videos and audio are cropped
        // and then given 5 dp rounded corners, in that order, so the corners follow the cropped
        // shape.
        if (!isStroke) {
            transformation = new MultiTransformation<>(new CenterCrop());
        } else {
            transformation =
                    new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(DensityUtil.dp2px(5.0F)));
        }

        RequestOptions options = new RequestOptions()
                .placeholder(errorRes)
                .error(errorRes);
        ((RequestBuilder) Glide.with(imageview.getContext())
                .applyDefaultRequestOptions(options)
                .load(url)
                .apply(RequestOptions.bitmapTransform(transformation)))
                .into(imageview);
    }

    /**
     * Replaces the selection with the given entries and redraws every row, which also rebinds the
     * ad row and calls showAd again.
     */
    public void setSelectedItems(HashMap<String, MultiFileBean> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.putAll(selectedItems);

        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so changes made by the caller appear on the next bind.
     */
    public HashMap<String, MultiFileBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Drops the path from the selection, then removes the matching element from mList using
     * equals; if no element matches, the list is left unchanged.
     */
    public void removeItem(MultiFileBean bean) {
        // prefer the instance held in the selection for this path
        MultiFileBean toRemove = selectedItems.get(bean.getPath());
        selectedItems.remove(bean.getPath());

        if (toRemove != null) {
            mList.remove(toRemove);
        } else {
            mList.remove(bean);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * One holder class serves every layout; findViewById returns null for ids a layout lacks, and
     * the null checks in bindItem rely on that.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mFlAd;
        CheckBox mCb;
        ImageView mIvLogo;
        ImageView ivPlay;
        TextView mTvTitle;
        TextView mTvSize;
        TextView tvTime;
        ConstraintLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mFlAd = itemView.findViewById(R.id.ad_fr);
            rootLayout = itemView.findViewById(R.id.root_cl);
            mCb = itemView.findViewById(R.id.cb);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSize = itemView.findViewById(R.id.tv_size);
            ivPlay = itemView.findViewById(R.id.iv_play);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public List<MultiFileBean> getItems() {
        return mList;
    }

    /**
     * Static entry points that let click listener classes reach the private handlers.
     */
    public static void dispatchCheckBoxClick(FileDetailAdapter adapter, View v) {
        adapter.onCheckBoxClick(v);
    }

    public static void dispatchItemClick(FileDetailAdapter adapter, View v) {
        adapter.onItemClick(v);
    }

    /**
     * Empties the remembered ad container only while it is still attached to a parent, and keeps
     * the reference.
     */
    public void clearAd() {
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    /**
     * Receives selection changes and row taps; position is the mList index, one less than the
     * adapter position.
     */
    public interface FileDetailListener {
        void onCheckBoxClick(MultiFileBean bean, int position, boolean isChecked);

        void onItemClick(MultiFileBean bean, int position);
    }
}

/*
 * Shows one tile per file category from a list of FileEvent objects, choosing the icon and title
 * from belongTo and showing the file count. A tile's logo is enabled only when its count is above
 * zero. onItemClick, reached through the static dispatch method, ignores taps on tiles whose logo
 * is disabled. updateEvent copies a fresh count, file map and file list into the matching existing
 * event and redraws.
 */
package com.bs.filemanager.ui.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.filemanager.bean.FileEvent;

import app.ads.CollectionUtils;
import app.ads.HomeClickListener;

import java.util.List;

public class FileHomeAdapter extends RecyclerView.Adapter {
    private List<FileEvent> events;
    private FileHomeListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list instead of copying it, and updateEvent changes its elements in
     * place.
     */
    public FileHomeAdapter(List<FileEvent> events) {
        this.events = events;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_home, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        FileEvent fileEvent = events.get(position);

        if (holder.mIvLogo != null) {
            // The logo is disabled for empty categories, and onItemClick reads that same state to
            // block taps.
            holder.mIvLogo.setImageResource(getIconRes(fileEvent.belongTo));
            holder.mIvLogo.setEnabled(fileEvent.getCount() > 0);
        }
        if (holder.tvCount != null) {
            // Concatenating with an empty string makes a String, so setText does not treat the
            // count as a resource id.
            holder.tvCount.setText("" + fileEvent.mCount);
        }
        if (holder.mTvTitle != null) {
            holder.mTvTitle.setText(getTitleRes(fileEvent.belongTo));
        }
        if (holder.rootLayout != null) {
            // onItemClick reads these tags back, so they are reset on every bind of a recycled
            // holder.
            holder.rootLayout.setTag(R.id.pos, position);
            holder.rootLayout.setTag(R.id.entity, fileEvent);
            holder.rootLayout.setOnClickListener(new HomeClickListener(this));
        }
    }

    private void onItemClick(View v) {
        FileEvent entity = (FileEvent) v.getTag(R.id.entity);
        int position = (int) v.getTag(R.id.pos);

        // a disabled logo means the category is empty
        View iv = v.findViewById(R.id.iv_logo);
        // Taps are also dropped when the clicked view has no iv_logo child.
        if (iv == null || !iv.isEnabled()) return;

        if (listener != null)
            listener.onItemClick(entity, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no tiles.
        return CollectionUtils.isEmpty(events) ? 0 : events.size();
    }

    /**
     * Updates only the first event whose belongTo matches; if none matches, nothing is changed or
     * redrawn, and an empty list is ignored.
     */
    public void updateEvent(FileEvent newEvent) {
        if (CollectionUtils.isEmpty(events)) {
            return;
        }

        for (FileEvent fileEvent : events) {
            if (fileEvent.getBelongTo() == newEvent.getBelongTo()) {
                fileEvent.setCount(newEvent.mCount);
                fileEvent.setFileMap(newEvent.getFileMap());
                fileEvent.setFiles(newEvent.files);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setListener(FileHomeListener listener) {
        this.listener = listener;
    }

    public static void dispatchItemClick(FileHomeAdapter adapter, View v) {
        adapter.onItemClick(v);
    }

    /**
     * Type 2 and any value not listed fall through to the image icon.
     */
    @DrawableRes
    private int getIconRes(int belongTo) {
        switch (belongTo) {
            default:
                return R.drawable.selector_file_manager_image;
            case 0:
                return R.drawable.selector_file_manager_audio;
            case 1:
                return R.drawable.selector_file_manager_video;
            case 4:
                return R.drawable.selector_file_manager_download;
            case 3:
                return R.drawable.selector_file_manager_apk;
            case 5:
                return R.drawable.selector_file_manager_doc;
        }
    }

    /**
     * Uses the same mapping as getIconRes, with type 2 and unknown values falling to the images
     * title.
     */
    @StringRes
    private int getTitleRes(int belongTo) {
        switch (belongTo) {
            default:
                return R.string.images;
            case 0:
                return R.string.music;
            case 1:
                return R.string.videos;
            case 4:
                return R.string.downloads;
            case 3:
                return R.string.apps;
            case 5:
                return R.string.documents;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView tvCount;
        ConstraintLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            rootLayout = itemView.findViewById(R.id.root_cl);
        }
    }

    /**
     * position is the adapter position, because this list has no ad row.
     */
    public interface FileHomeListener {
        void onItemClick(FileEvent entity, int position);
    }
}

/*
 * Shows album folders in a RecyclerView, with a native ad in row 0 and a folder summary in every
 * other row. Items come from BaseRecyclerAdapter's list. The ad is shown only when the context is
 * PhotoCleanActivity and MyPhotoFragment is the current fragment. Each folder row shows its first
 * file as a thumbnail, along with its file count and formatted total size. A tap on the row goes
 * to AddClickListener, which must be set before any row is tapped.
 */
package com.bs.photoclean.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;
import com.bs.photoclean.fragment.MyPhotoFragment;

import app.ads.AppImageLoader;
import app.ads.FileSizeFormatter;

import java.util.List;

public class AlbumFolderAdapter extends BaseRecyclerAdapter<AlbumFolder> {

    /**
     * Row types returned by getItemViewType; only position 0 is an ad.
     */
    private final int TYPE_AD = 0;
    private final int TYPE_ITEM = 1;
    private FrameLayout mFlAd;
    private AddClickListener addClickListener;

    public AlbumFolderAdapter(Context mContext, List<AlbumFolder> items) {
        super(mContext, items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_AD) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_padding, parent, false);
            return new AdHolder(inflate);
        }
        // Folder rows are inflated from the adapter's stored context, while the ad row uses the
        // parent's context.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_albumfold, parent, false);
        return new AlbumFolderHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, final int position) {
        if (hold instanceof AdHolder) {
            // the ad is shown only while the photo list screen is the current one
            if (mContext instanceof PhotoCleanActivity) {
                if (MyPhotoFragment.TAG.equals(((PhotoCleanActivity) mContext).getCurrentFragmentName())) {
                    AdHolder adHolder = (AdHolder) hold;
                    mFlAd = adHolder.adFr;
                    AdNativeControl.MyPhotoNative.showAd(adHolder.adFr, null);
                }
            }
            // Ad rows return here whether or not the ad was shown, so they never reach the folder
            // cast below.
            return;
        }
        final AlbumFolderHolder holder = (AlbumFolderHolder) hold;
        // The row index maps straight to items, so the folder at index 0 sits under the ad and is
        // never displayed.
        final AlbumFolder albumFolder = items.get(position);
        List<AlbumFile> list = albumFolder.getAlbumFiles();
        // An empty folder keeps whatever icon the recycled view last held.
        if (list.size() > 0) {
            AppImageLoader.getInstance().getImageLoader().loadImage(holder.ivIcon,list.get(0));
        }
        holder.tvAlbumfolderName.setText(albumFolder.getName());
        holder.tvAlbumSize.setText(String.valueOf(list.size()));
        holder.tvSize.setText(FileSizeFormatter.formatSize(albumFolder.getTotalSize()));

        // The click reports the folder and position captured at bind time, not a live adapter
        // position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickListener.onAddClick(albumFolder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the ad slot, since the list's first entry fills row 0.
        return items.size();
    }

    public void clearAdView() {
        // Empties the last shown ad container only while it is still attached. If no ad was ever
        // shown, mFlAd is null and this does nothing.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    class AlbumFolderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_albumfolder_name)
        TextView tvAlbumfolderName;
        @BindView(R.id.tv_album_size)
        TextView tvAlbumSize;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.cb_check)
        ImageView cbCheck;
        @BindView(R.id.root)
        RelativeLayout root;

        public AlbumFolderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_AD;
        }
        return TYPE_ITEM;
    }

    public interface AddClickListener {
        void onAddClick(AlbumFolder folder, int position);
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad_fr)
        FrameLayout adFr;
        public AdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

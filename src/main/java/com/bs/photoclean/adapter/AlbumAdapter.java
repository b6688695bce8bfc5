/*
 * Feeds a RecyclerView with three row kinds built from one AlbumFile list: row 0 is a native ad
 * container, rows whose file has media type 1 show a checkable image thumbnail, and all other rows
 * are date headers with a select-all switch. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout, and the payload overload of onBindViewHolder fills it. Check
 * changes are reported through CheckedClickListener and image taps through ItemClickListener. Both
 * must be set before image holders are created, because each holder captures them. The last bound
 * ad container and its position are kept so the host can later empty or rebind the ad.
 */
package com.bs.photoclean.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.photoclean.entry.AlbumFile;

import app.ads.AppImageLoader;
import app.ads.DateTimeUtils;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private List<AlbumFile> albumFiles;
    private CheckedClickListener checkedClickListener;
    private ItemClickListener itemClickListener;
    private FrameLayout mFlAd;
    /**
     * Position of the last bound ad row. It starts at 0, which is the only position
     * getItemViewType ever reports as an ad.
     */
    private int adPosition;

    public AlbumAdapter(Context context, List<AlbumFile> mAlbumFiles) {
        this.albumFiles = mAlbumFiles;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setAlbumFiles(List<AlbumFile> albumFiles) {
        this.albumFiles = albumFiles;
    }

    public List<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCheckedClickListener(CheckedClickListener checkedClickListener) {
        this.checkedClickListener = checkedClickListener;

    }

    @Override
    public int getItemCount() {
        // The count includes row 0, so the list's first element fills the ad slot and is never
        // shown as an image or a date.
        return albumFiles.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is an image and 2 is a date header. Anything
        // else, which in practice is 0, falls through to the ad layout below.
        if (viewType == 1) {
            ImageHolder holder = new ImageHolder((mInflater.inflate(R.layout.album_item_content_image, parent, false)), itemClickListener, checkedClickListener);
            holder.checkBox.setVisibility(View.VISIBLE);
            return holder;
        }
        if (viewType == 2) {
            return new DateHolder((mInflater.inflate(R.layout.album_item_date, parent, false)));
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_padding, parent, false);
        return new AdHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 holds the native ad; other rows are images (media type 1) or date headers
        if (position == 0) {
            return 0;
        }
        AlbumFile albumFile = albumFiles.get(position);
        if (albumFile.getMMediaType() == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which treats an
     * empty payload list as a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // The file is looked up by the live adapter position, not by the position argument.
            int adapterPosition = holder.getAdapterPosition();
            AlbumFile albumFile = albumFiles.get(adapterPosition);
            if (payloads.isEmpty()) {
                imageHolder.bindImage(albumFile);
            } else {
                // payload 0 requests a refresh of the check state only
                int status = (Integer) payloads.get(0);
                // Payload values other than 0 leave the row untouched.
                if (status == 0) {
                    imageHolder.bindCheckState(albumFile);
                }
            }
        } else if (holder instanceof DateHolder) {
            DateHolder dateHolder = (DateHolder) holder;
            dateHolder.date.setText(DateTimeUtils.format(albumFiles.get(position).getMAddDate()));
            dateHolder.selectAll.setChecked(albumFiles.get(position).getIsChecked());
            // A fresh listener is installed on every bind, replacing the one left from the row
            // this holder showed before it was recycled.
            dateHolder.selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked above runs while the previous bind's listener is still attached.
                    // This isPressed check keeps that programmatic change from writing to a file
                    // or calling back.
                    if (dateHolder.selectAll.isPressed()){
                        albumFiles.get(holder.getAdapterPosition()).setIsChecked(dateHolder.selectAll.isChecked());
                        // The write above and this argument both read the live adapter position, so
                        // they refer to the same row after items shift.
                        checkedClickListener.onCheckedItemClick(buttonView, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            AdHolder adHolder = (AdHolder) holder;
            mFlAd = adHolder.adFr;
            adPosition = position;
            AdNativeControl.AlbumNative.showAd(adHolder.adFr, null);
        }
    }

    public void clearAdView() {
        // Only a container that is still attached to a parent is emptied. Before any ad row is
        // bound, mFlAd is null and nothing happens.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    public void refreshAdItem() {
        // Rebinds the ad row through notifyItemChanged. With an empty list the range check fails
        // and nothing is notified.
        if (adPosition >= 0 && adPosition < getItemCount()) {
            notifyItemChanged(adPosition);
        }
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad_fr)
        FrameLayout adFr;

        public AdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.select_all)
        SwitchCompat selectAll;

        public DateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Image row holder: a tap on the whole row opens the item through itemListener, and the check
     * box toggles selection through checkedListener.
     */
    class ImageHolder extends BaseViewHolder implements View.OnClickListener {
        private final ItemClickListener itemListener;
        private final CheckedClickListener checkedListener;
        private ImageView imageView;
        private AppCompatCheckBox checkBox;
        private AlbumFile file;

        ImageHolder(View itemView, ItemClickListener itemListener, CheckedClickListener checkedListener) {
            super(itemView);
            this.itemListener = itemListener;
            this.checkedListener = checkedListener;
            imageView = (ImageView) itemView.findViewById(R.id.iv_album_content_image);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.check_box);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        public void bindImage(AlbumFile albumFile) {
            checkBox.setChecked(albumFile.getIsChecked());
            AppImageLoader.getInstance().getImageLoader().loadImage(imageView,albumFile);
            // onClick flips the checked flag on this stored file, so it must be the file of the
            // row currently bound.
            file = albumFile;
        }

        public void bindCheckState(AlbumFile albumFile) {
            checkBox.setChecked(albumFile.getIsChecked());
            file = albumFile;
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                itemListener.onItemClick(v, getAdapterPosition());
            } else if (v == checkBox) {
                // The listener runs before the file's flag is flipped. At that moment the file
                // still holds the old state, while the check box already shows the new one.
                checkedListener.onCheckedItemClick(checkBox, getAdapterPosition());
                file.setIsChecked(!file.getIsChecked());
            }
        }
    }


    public interface CheckedClickListener {

        /**
         * position is the holder's adapter position, which already counts the ad row at 0.
         */
        void onCheckedItemClick(View view, int position);
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}

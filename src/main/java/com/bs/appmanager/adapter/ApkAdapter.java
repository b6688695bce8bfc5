/*
 * Lists APK files in a RecyclerView grouped under sticky Installed and Uninstalled headers, with
 * ad rows mixed in. Each item's type picks the row layout: 0 is an APK row and any other value is
 * an ad row. Check state lives on each item's ischeck flag. Row check boxes and
 * setCheckedByInstalled write it, getCheckedItems reads it back, and the registered listener hears
 * about clicks and selection changes. The last bound ad frame and its position are kept so that
 * clearAdView and refreshAdItem can act on it later.
 */
package com.bs.appmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.appmanager.fragment.ApkFilesFragment;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.ads.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ApkAdapter extends BaseRecyclerAdapter<MyFile> implements StickyRecyclerHeadersAdapter<ApkAdapter.HeadViewHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * Check state shown by the Installed and Uninstalled header boxes; only setCheckedByInstalled
     * changes them.
     */
    private boolean installedHeadChecked, uninstalledHeadChecked;
    private FrameLayout mFlAd;
    /**
     * Position of the last bound ad row; it stays 0 until an ad row binds.
     */
    private int adPosition;

    public ApkAdapter(Context context, List<MyFile> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the APK row layout; every other type returned by getItemViewType gets the ad
        // layout.
        if (viewType == 0)
            return new AppViewHolder(mInflater.inflate(R.layout.item_uninstall_app_layout, parent, false));
        else
            return new AdViewHolder(mInflater.inflate(R.layout.item_uninstall_ad_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyFile file = items.get(position);
        // Items with no name are skipped, so the holder keeps whatever it showed before.
        if (file.getName() == null) return;
        if (file.type == 0) {  //apk
            AppViewHolder viewHolder = (AppViewHolder) holder;
            if (file.getApk_icon() != null)
                viewHolder.mIvIcon.setImageDrawable(file.getApk_icon());
            viewHolder.mTvAppname.setText(file.getName());
            viewHolder.mTvVersion.setText(file.version);
            viewHolder.mTvSizea.setText(FileSizeFormatter.formatSize(file.getSize()));
            viewHolder.mCbCheck.setChecked(file.ischeck);
            // The listeners capture the position as of this bind, so a click reports that
            // position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, file);
                    }
                }
            });
            viewHolder.mCbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    // The box has already toggled when onClick fires, so its isChecked value is
                    // copied into the item before the full checked list is rebuilt and reported.
                    items.get(position).ischeck = checkBox.isChecked();
                    if (itemClickListener != null) {
                        itemClickListener.onSelectionChanged(getCheckedItems());
                    }
                }
            });
        } else {  //广告
            // Remembering the frame and its position lets clearAdView and refreshAdItem reach this
            // ad later; with several ad rows only the last bound one is kept.
            adPosition = position;
            ApkAdapter.AdViewHolder viewHolder = (ApkAdapter.AdViewHolder) holder;
            mFlAd = viewHolder.mFlAd;
            // The ad is shown only when the frame sits in AppManagerActivity and its current
            // fragment is the APK files one; otherwise the frame is recorded but left empty.
            if (mFlAd.getContext() instanceof AppManagerActivity && ApkFilesFragment.TAG.equals(((AppManagerActivity) mFlAd.getContext()).getCurrentFragmentName())) {
                AdNativeControl.ApkNative.showAd(viewHolder.mFlAd, null);
            }
        }
    }

    /**
     * Builds a fresh list of the items with ischeck set, in list order; a null backing list yields
     * an empty list.
     */
    public List<MyFile> getCheckedItems() {
        List<MyFile> lists = new ArrayList<>();
        if (items == null) return lists;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).ischeck) {
                lists.add(items.get(i));
            }
        }
        return lists;
    }

    /**
     * A list_index of 1 records the Installed header state and any other value records the
     * Uninstalled one; the items changed are chosen separately, by isInstalled.
     */
    public void setCheckedByInstalled(boolean isInstalled, boolean ischeck, int list_index) {
        if (list_index == 1) {
            installedHeadChecked = ischeck;
        } else {
            uninstalledHeadChecked = ischeck;
        }
        // Every item whose isInstalled equals the argument is set, whatever its type. For example,
        // isInstalled=false with ischeck=true marks all uninstalled entries.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isInstalled == isInstalled) {
                items.get(i).ischeck = ischeck;
            }
        }
        notifyDataSetChanged();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_appname)
        TextView mTvAppname;
        @BindView(R.id.tv_date)
        TextView mTvVersion;
        @BindView(R.id.tv_sizea)
        TextView mTvSizea;
        @BindView(R.id.cb_check)
        CheckBox mCbCheck;

        AppViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.cb_head)
        CheckBox mCbHead;

        public HeadViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_ad)
        FrameLayout mFlAd;

        public AdViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * 获取这个item所属的组id
     */
    @Override
    public long getHeaderId(int position) {
        // An ad row at position 2 or later takes the group of the item just before it. For
        // example, an ad at 3 after an uninstalled APK gets id 0, while an ad at 0 or 1 gets 1.
        int type = items.get(position).type;
        if (type == 1) {
            if (position > 1) {
                if (items.get(position - 1).isInstalled)
                    return 1;
                else
                    return 0;
            } else
                return 1;

        } else return items.get(position).isInstalled ? 1 : 0;
    }

    /**
     * 实现显示头部的View
     */
    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(mInflater.inflate(R.layout.item_head_apk_layout, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        MyFile file = items.get(position);
        // Ad items (type 1) match neither branch, so the header keeps the title and check state it
        // had before.
        if (file.isInstalled && file.type != 1) {
            holder.mTvTitle.setText(mContext.getResources().getString(R.string.installed));
            holder.mCbHead.setChecked(installedHeadChecked);
        } else if (file.type != 1) {
            holder.mTvTitle.setText(mContext.getResources().getString(R.string.uninstalled));
            holder.mCbHead.setChecked(uninstalledHeadChecked);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnItemClickListener {
        public void onItemClick(int position, MyFile file);

        public void onSelectionChanged(List<MyFile> items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void clearAdView(){
        // Empties the last bound ad frame only while it is still attached to a parent.
        if (mFlAd != null && mFlAd.getParent()!= null){
            mFlAd.removeAllViews();
        }
    }

    public void refreshAdItem() {
        // Guards against an ad position left over from a longer list.
        if (adPosition >= 0 && adPosition < getItemCount()) {
            notifyItemChanged(adPosition);
        }
    }
}

/*
 * Shows installed apps for uninstalling, with native ad rows mixed in, in one RecyclerView. Each
 * Appli's type field decides the row kind: type 0 becomes a checkable app row, and any other value
 * becomes an ad frame. Checkbox taps write isCheck back into the shared item list, and
 * getCheckedItems rebuilds the selection from that list for the listener. The last bound ad frame
 * and its position are remembered, so the host can clear or rebind the ad later.
 */
package com.bs.appmanager.adapter;

import android.content.Context;
import android.os.Build;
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
import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.appmanager.fragment.UninstallFragment;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.bs.common.utils.AppsManager;

import app.ads.FileSizeFormatter;
import app.ads.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items list and mInflater come from BaseRecyclerAdapter, and items may be null.
 */
public class UninstallAdapter extends BaseRecyclerAdapter<Appli> {
    /**
     * Nullable callback, and every use first checks it for null.
     */
    private UninstallAdapter.ItemActionListener listener;
    /**
     * Holds the ad frame from the most recent ad bind only, so with several ad rows only the last
     * one can be cleared.
     */
    private FrameLayout mFlAd;
    /**
     * Defaults to 0 until an ad row is bound.
     */
    private int adPosition;

    public UninstallAdapter(Context context, List<Appli> list) {
        super(context, list);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Matches getItemViewType, which returns item.type, so any type other than 0 gets the ad
        // layout.
        if (viewType == 0) {
            return new AppViewHolder(mInflater.inflate(R.layout.item_uninstall_app_layout, parent, false));
        } else {
            //native
            return new AdViewHolder(mInflater.inflate(R.layout.ad_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Appli item = items.get(position);

        // Uses the same type test as onCreateViewHolder, so these casts match the holder created
        // for the row.
        if(item.type==0){
            final AppViewHolder appViewHolder = (AppViewHolder)holder;

            AppsManager.getInstance().loadIconInto(item.packName, appViewHolder.mIvIcon);
            appViewHolder.mTvAppname.setText(item.appName);
            appViewHolder.mTvDate.setText(DateTimeUtils.format(item.firstInstallTime));
            // On API 26 and above the size is hidden with INVISIBLE, so it keeps its layout space,
            // but the text is still set below.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
                appViewHolder.mTvSizea.setVisibility(View.INVISIBLE);
            }
            appViewHolder.mTvSizea.setText(FileSizeFormatter.formatSize(item.Size));

            // The listener is created again on each bind, and it captures this bind's position and
            // item.
            appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position, item);
                    }
                }
            });

            // Both branches set the state because holders are recycled, so a reused checkbox must
            // not keep the previous row's tick.
            if(item.isCheck){
                appViewHolder.mCbCheck.setChecked(true);
            }else {
                appViewHolder.mCbCheck.setChecked(false);
            }

            appViewHolder.mCbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // A click reaches this listener after the CheckBox has toggled, so isChecked
                    // is the new state.
                    boolean isChecked = cb.isChecked();

                    // Storing the state on the model lets the row come back correctly after
                    // recycling and lets getCheckedItems see it.
                    item.isCheck = isChecked;

                    if(listener != null){
                        // Passes a fresh full list of checked items after each change, not just
                        // the changed item.
                        listener.onSelectionChanged(getCheckedItems());
                    }

                }
            });


        }else {
            adPosition=position;
            AdViewHolder adViewHolder = (AdViewHolder)holder;
            mFlAd = adViewHolder.mFlAd;
            //显示广告
            if (mFlAd.getContext() instanceof AppManagerActivity && UninstallFragment.TAG.equals(((AppManagerActivity) mFlAd.getContext()).getCurrentFragmentName())) {
                AdNativeControl.UnistallNative.showAd(adViewHolder.mFlAd, null);
            }
        }
    }

    /**
     * Returns a new list in list order, empty when items is null; for example, with items A, B, C
     * where only C is checked, it returns [C].
     */
    public List<Appli> getCheckedItems(){
        List<Appli> list = new ArrayList<>();
        if(items == null){
            return list;
        }

        for (int i = 0; i < items.size(); i++) {
            Appli appli = items.get(i);
            if(appli.isCheck){
                list.add(appli);
            }
        }

        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if items is null, but getItemCount returns 0 in that case, so RecyclerView does
        // not call this.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null? 0: items.size();
    }

    public void setOnItemClickListener(UninstallAdapter.ItemActionListener listener){
        this.listener = listener;
    }

    public interface ItemActionListener{
        void onItemClick(int pos, Appli item);
        void onSelectionChanged(List<Appli> created);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_ad)
        FrameLayout mFlAd;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    public static class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_appname)
        TextView mTvAppname;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_sizea)
        TextView mTvSizea;
        @BindView(R.id.cb_check)
        CheckBox mCbCheck;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Does nothing before any ad row is bound or when the frame has no parent; otherwise it
     * empties the frame's child views.
     */
    public void clearAdView() {
        if (mFlAd == null || mFlAd.getParent() == null)
            return;
        mFlAd.removeAllViews();
    }

    /**
     * 刷新广告item
     */
    public void refreshAdItem() {

        // The range check skips the refresh when the list has shrunk below the stored position;
        // when no ad row was ever bound, position 0 is refreshed.
        if (adPosition>=0&&adPosition<getItemCount()){
            notifyItemChanged(adPosition);
        }
    }
}

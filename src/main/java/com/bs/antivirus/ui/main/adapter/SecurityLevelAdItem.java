/*
 * Supplies the MultiType binder for an ad row. It inflates the item_ad layout and, on every bind,
 * asks the native ad control to show an ad inside the row's container. The bound AdData is not
 * read here.
 */
package com.bs.antivirus.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;

import me.drakeet.multitype.ItemViewBinder;

public class SecurityLevelAdItem extends ItemViewBinder<SecurityLevelAdItem.AdData, SecurityLevelAdItem.AdHolder> {
    public static class AdData{
        int progress;
        public AdData(){
            this.progress = progress;
        }
        public AdData(int progress){
            this.progress = progress;
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ad_fr)
        FrameLayout adFr;

        public AdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;

    public SecurityLevelAdItem(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected AdHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup itemView) {
        // The inflater is built from the parent's context rather than taken from the parameter,
        // and the row is not attached to the parent, since the RecyclerView adds it.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_ad, itemView, false);
        AdHolder adHolder = new AdHolder(view);
        return adHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull AdHolder holder, @NonNull AdData data) {
        // Runs on each bind, including when a recycled holder is bound again, and passes null as
        // the second argument.
        AdNativeControl.SecurityLevelNative.showAd(holder.adFr, null);
    }
}

/*
 * Renders each UnSafeUrlItem as a row showing the URL's host, a short date-time and an ignore
 * button. The row layout is adapter_unsafe_item, and ButterKnife binds its views into
 * UnSafeItemHolder. Pressing ignore passes that row's item to the OnIgnoreClickListener registered
 * through setOnItemClickListener. The listener has to be set before any ignore press, since the
 * click lambda calls it directly.
 */
package com.bs.network_protect.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;

import me.drakeet.multitype.ItemViewBinder;
import app.ads.DateTimeUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class UnSafeItemBinder extends ItemViewBinder<UnSafeUrlItem, UnSafeItemBinder.UnSafeItemHolder> {

    OnIgnoreClickListener listener;

    @NonNull
    @Override
    protected UnSafeItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.adapter_unsafe_item, parent, false);
        return new UnSafeItemHolder(v);
    }


    @Override
    protected void onBindViewHolder(@NonNull UnSafeItemHolder holder, @NonNull UnSafeUrlItem item) {
        // Only the host part of the URL is shown, so two items on the same site with different
        // paths look alike apart from their dates.
        holder.host.setText(extractHost(item.getUrl()));
        holder.date.setText(DateTimeUtils.formatShortDateTime(item.getDataTime()));
        // The lambda holds the item it was bound with, so the listener gets the item currently
        // shown in the row, even after the row is recycled.
        holder.ignoreBtn.setOnClickListener(v -> listener.onIgnore(item));
    }

    public String extractHost(String str) {
        String host = "";
        try {
            URL url = new URL(str);
            host = url.getHost();
        } catch (MalformedURLException ignored) {

        }
        return host;
    }

    public void setOnItemClickListener(OnIgnoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnIgnoreClickListener {

        void onIgnore(UnSafeUrlItem item);
    }

    //==========================================================================================
    //=============================== Holders ==================================================
    //==========================================================================================

    static class UnSafeItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.host)
        TextView host;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.ignore_btn)
        Button ignoreBtn;
        @BindView(R.id.appinfo_rel)
        RelativeLayout appinfoRel;

        public UnSafeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

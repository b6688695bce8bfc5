/*
 * Shows a list of SelectableItem scan entries. Each row holds a name and either a running progress
 * bar or a finish image, depending on the item's selected flag. Every position reports the same
 * view type, so onCreateViewHolder always inflates the single row layout. onBindViewHolder then
 * fills that holder from the item list held by the base adapter, and getItemCount follows the same
 * list.
 */
package com.bs.wifi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.base.adapter.BaseRecyclerAdapter;

import app.ads.SelectableItem;

import java.util.List;

public class ScanItemRecyclerAdapter extends BaseRecyclerAdapter<SelectableItem> {

    public ScanItemRecyclerAdapter(Context context, List<SelectableItem> items) {
        super(context,items);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports this one constant type; onCreateViewHolder checks for the same value.
        return 953;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 953) {
            View view = mInflater.from(mContext).inflate(R.layout.item_wifi_scan_item_recycler,parent,false);
            return new CommonViewHolder(view);
        } else {
            // Not reached while getItemViewType returns only the constant above.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            viewHolder.mTvScanName.setText(items.get(position).getName());
            // Selected items show the finish image and hide the spinner, and unselected ones do
            // the opposite, so a row must be rebound when its flag changes.
            if (items.get(position).isSelected()) {
                viewHolder.mPbScaning.setVisibility(View.GONE);
                viewHolder.mIvScanFinish.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mPbScaning.setVisibility(View.VISIBLE);
                viewHolder.mIvScanFinish.setVisibility(View.GONE);

            }


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_scan_name)
        TextView mTvScanName;
        @BindView(R.id.pb_scaning)
        ProgressBar mPbScaning;
        @BindView(R.id.iv_scan_finish)
        ImageView mIvScanFinish;
        public CommonViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above through the generated CommonViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }


    }

}

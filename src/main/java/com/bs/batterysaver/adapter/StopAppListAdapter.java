/*
 * Renders each ProcessInfo item of a multi-type list as one app icon. onCreateViewHolder inflates
 * the item layout and wraps it in a ViewHolder whose constructor binds the icon view, then
 * onBindViewHolder asks the shared AppsManager instance to load the icon for the item's package
 * name into that view.
 */
package com.bs.batterysaver.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.utils.AppsManager;

import me.drakeet.multitype.ItemViewBinder;

public class StopAppListAdapter extends ItemViewBinder<ProcessInfo,StopAppListAdapter.ViewHolder> {


    @NonNull
    @Override
    protected StopAppListAdapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false so the list, not the inflater, adds the row to the parent view
        // group.
        View view = layoutInflater.inflate(R.layout.adapter_stop_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull StopAppListAdapter.ViewHolder viewHolder, @NonNull ProcessInfo processInfo) {
        AppsManager.getInstance().loadIconInto(processInfo.getPackName(), viewHolder.mImageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_img)
        ImageView mImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor guarantees mImageView is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this,itemView);
        }
    }
}

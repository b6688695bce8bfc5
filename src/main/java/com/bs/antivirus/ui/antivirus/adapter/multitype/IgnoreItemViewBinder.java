/*
 * Renders one ignored app per RecyclerView row from an AntivirusIgnoreBean. The package name
 * selects both the label and the icon, which AppsManager loads into the row's image view. The
 * remove button reports the row's position and package to the OnIgnoreActionListener registered
 * through setOnItemClickListener, which must be set before any remove tap.
 */
package com.bs.antivirus.ui.antivirus.adapter.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.AntivirusIgnoreBean;
import com.bs.common.utils.AppsManager;

import me.drakeet.multitype.ItemViewBinder;

public class IgnoreItemViewBinder extends ItemViewBinder<AntivirusIgnoreBean, IgnoreItemViewBinder.IgnoreItemViewHolder> {
    OnIgnoreActionListener listener;

    @Override
    @NonNull
    protected IgnoreItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_antivirus_ignore_item, parent, false);
        return new IgnoreItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final IgnoreItemViewHolder holder, @NonNull AntivirusIgnoreBean entity) {
        final String packageName = entity.getPackageName();
        AppsManager.getInstance().loadIconInto(packageName, holder.ivIcon);
        String appName = AppsManager.getInstance().getAppLabel(packageName);
        holder.tvAppName.setText(appName);
        // The handler is replaced on every bind. packageName is captured now, while the position
        // is read at tap time, so it reflects rows removed since binding.
        holder.btRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(holder.getAdapterPosition(), packageName);
            }
        });
    }

    /**
     * Callback for the remove button: position is the holder's adapter position when tapped, and
     * pkg is the package name bound to that row.
     */
    public interface OnIgnoreActionListener {
        void onRemove(int position, String pkg);
    }

    /**
     * A later call replaces the earlier listener for all rows.
     */
    public void setOnItemClickListener(OnIgnoreActionListener listener) {
        this.listener = listener;
    }

    static class IgnoreItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.bt_remove)
        ImageView btRemove;

        IgnoreItemViewHolder(@NonNull View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}

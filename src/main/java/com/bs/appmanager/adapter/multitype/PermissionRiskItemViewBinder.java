/*
 * Renders PermissionsInfoOur entries as rows that show an app icon and name, and passes taps to an
 * outside listener. onCreateViewHolder inflates the risk-permission row layout, whose views the
 * holder binds. onBindViewHolder loads the icon by package name through AppsManager, sets the app
 * name and attaches a click handler to the content area. The single listener field serves every
 * row and is set through setOnItemClickListener.
 */
package com.bs.appmanager.adapter.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.common.utils.AppsManager;

import me.drakeet.multitype.ItemViewBinder;

public class PermissionRiskItemViewBinder extends ItemViewBinder<PermissionsInfoOur, PermissionRiskItemViewBinder.PermissionRiskItemViewHolder> {
    OnItemClickListener listener;

    @NonNull
    @Override
    protected PermissionRiskItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_risk_permission_item, parent, false);
        return new PermissionRiskItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PermissionRiskItemViewHolder holder, @NonNull PermissionsInfoOur item) {
        String pkgUrl = item.getPackageName();
        // The package name is the key AppsManager uses to put the app's icon into mIvAppLogo.
        AppsManager.getInstance().loadIconInto(pkgUrl, holder.mIvAppLogo);
        holder.mTvAppName.setText(item.getAppName());
        // Each bind installs a new handler that replaces the previous one, so a recycled row
        // reports the item it currently shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens, so it gives the row's current
                // position rather than its position at bind time. It gives
                // RecyclerView.NO_POSITION if the row is no longer in the data. listener is called
                // without a null check, so it has to be set before any tap.
                listener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    static class PermissionRiskItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIvAppLogo;
        @BindView(R.id.app_name_tv)
        TextView mTvAppName;
        @BindView(R.id.content_rl)
        RelativeLayout content;
        PermissionRiskItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, PermissionsInfoOur info);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

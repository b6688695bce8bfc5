/*
 * Renders one row per dangerous permission group in a multitype list. The danger text comes
 * straight from the item, and the group's label and description are looked up through
 * PackageManager. onCreateViewHolder stores the PackageManager from AppsManager in a field, and
 * onBindViewHolder reads that field, so a bind depends on at least one holder having been created
 * first.
 */
package com.bs.appmanager.adapter.detials;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsDangerousGroup;
import com.bs.common.utils.AppsManager;

import me.drakeet.multitype.ItemViewBinder;

public class PermissionDetialsItemViewBinder extends ItemViewBinder<PermissionsDangerousGroup, PermissionDetialsItemViewBinder.PermissionDetialsHolder> {

    /**
     * Used only to resolve the access prefix string for the name line.
     */
    Context mContext;

    public PermissionDetialsItemViewBinder(Context context) {
        super();
        mContext = context;
    }

    /**
     * Set on each holder creation and shared by every later bind.
     */
    private PackageManager mPackageManager;

    @NonNull
    @Override
    protected PermissionDetialsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_privacy_detials, parent, false);
        mPackageManager = AppsManager.getInstance().getPackageManager();
        return new PermissionDetialsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PermissionDetialsHolder holder, @NonNull PermissionsDangerousGroup item) {
        // Set before the lookup, so the danger text still shows when the group is unknown.
        holder.permissionDanger.setText(item.getDes());
        try {
            // Flag 0 asks for no extra metadata; an unknown group name throws
            // NameNotFoundException.
            PermissionGroupInfo permissionGroupInfo = mPackageManager.getPermissionGroupInfo(item.getPermissionGroup(), 0);
            holder.permissionDes.setText(permissionGroupInfo.loadDescription(mPackageManager));
            // Joins the access string, a space and the group's label, for example access plus a
            // label such as Camera.
            holder.permissionName.setText(mContext.getResources().getString(R.string.access) + " " + permissionGroupInfo.loadLabel(mPackageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Package-private, with fields written directly by the binding class in this package.
     */
    static class PermissionDetialsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_name)
        TextView permissionName;
        @BindView(R.id.permission_des)
        TextView permissionDes;
        @BindView(R.id.permission_danger)
        TextView permissionDanger;

        public PermissionDetialsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists permission beans, one row per bean, each with an icon, a title and a state image. Rows are
 * inflated from one layout, and their holders are bound through ButterKnife. The state image shows
 * selected or unselected depending on whether the bean's action reports done. The count is 0
 * whenever CollectionUtils.isEmpty reports the list empty.
 */
package com.bs.common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.bean.permission.PermissionBean;

import app.ads.CollectionUtils;

import java.util.List;

public class PermissionRecyclerAdapter extends RecyclerView.Adapter<PermissionRecyclerAdapter.ViewHolder>{

    /**
     * The caller's list is kept by reference, so changes made to it show up on the next bind or
     * count.
     */
    private List<PermissionBean> mList;

    public PermissionRecyclerAdapter(List<PermissionBean> list) {
        this.mList = list;
    }

    @Override
    public PermissionRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PermissionRecyclerAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionRecyclerAdapter.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(ViewHolder holder, final int postion) {
        PermissionBean bean = mList.get(postion);

        holder.mIvLogo.setImageResource(bean.getIconRes());
        holder.mTvTitle.setText(bean.getTitleRes());

        // A bean with no action leaves the state image as it was, which on a recycled holder is
        // the previous row's image.
        if (bean.getAction() != null)
            holder.mIvState.setImageResource(bean.getAction().isDone() ? R.drawable.icon_selected : R.drawable.icon_unselected);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_state)
        ImageView mIvState;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view through the generated binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }

}

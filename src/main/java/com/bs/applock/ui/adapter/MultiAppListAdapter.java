/*
 * RecyclerView adapter that shows MultiAppItem rows in one of two layouts chosen by each item's
 * type. It keeps the displayed list and a fallback full list. setData replaces the display and
 * updates the fallback only with non-empty input, and resetList restores the fallback. Row clicks
 * read the item and position from view tags and pass them, with the row's lock icon, to the
 * registered OnLockClickListener.
 */
package com.bs.applock.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.applock.bean.MultiAppItem;
import com.bs.common.utils.AppsManager;

import app.ads.CollectionUtils;
import app.ads.LockClickListener;

import java.util.List;

public class MultiAppListAdapter extends RecyclerView.Adapter<MultiAppListAdapter.ViewHolder> {

    /**
     * List currently displayed; it may be null, and it is often the same object as fullList.
     */
    private List<MultiAppItem> mList;
    /**
     * Last non-empty list given to the adapter, restored by resetList.
     */
    private List<MultiAppItem> fullList;
    private OnLockClickListener clickListener;

    public MultiAppListAdapter(List<MultiAppItem> list) {
        // Both fields point at one list object, so addItem on it also grows the fallback list.
        mList = list;
        fullList = mList;
    }

    public void setOnLockClickListener(OnLockClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // i is the value from getItemViewType: type 0 uses the app-row layout and type 1 the
        // text-row layout.
        switch (i) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_list_new, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_list_string, viewGroup, false);
                break;
            default:
                view = null;
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MultiAppItem item = mList.get(i);
        // Every view is null-checked because the two layouts do not contain the same views, so the
        // holder may have found only some of them.
        if (holder.mIvAppLogo != null) {
            AppsManager.getInstance().loadIconInto(item.getPackageName(), holder.mIvAppLogo);
        }
        if (holder.mTvTitle != null) {
            // Type 0 rows show the app label; other types show the text from the item's tip name
            // id.
            if (item.getType() == 0) {
                holder.mTvTitle.setText(item.getLabel());
            } else {
                holder.mTvTitle.setText(item.getTipNameId());
            }
        }
        if (holder.mIvLock != null) {
            holder.mIvLock.setSelected(item.isLocked());
        }
        if (holder.mLlRoot != null) {
            // The item and its position are stored as tags so one listener class can recover them
            // from the clicked row.
            holder.mLlRoot.setTag(R.id.entity, item);
            holder.mLlRoot.setTag(R.id.pos, i);
            holder.mLlRoot.setOnClickListener(new LockClickListener(this));
        }
    }

    private void onLockClicked(View view) {
        if (clickListener != null) {
            // The lock icon is looked up inside the clicked row, and the position tag is unboxed
            // to an int.
            clickListener.onLockClick((ImageView) view.findViewById(R.id.iv_lock),
                    (MultiAppItem) view.getTag(R.id.entity),
                    (Integer) view.getTag(R.id.pos));
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty list it falls back to the default type, which is 0.
        if (CollectionUtils.isEmpty(mList)) {
            return super.getItemViewType(position);
        } else return mList.get(position).getType();
    }

    /**
     * Static entry point through which code outside this class reaches the private click handler.
     */
    public static void dispatchLockClick(MultiAppListAdapter mAdapter, View view) {
        mAdapter.onLockClicked(view);
    }


    public List<MultiAppItem> getList() {
        return mList;
    }

    public void resetList() {
        mList = fullList;
        notifyDataSetChanged();
    }

    public void setData(List<MultiAppItem> list) {
        // An empty or null list is still displayed but does not replace fullList. For example,
        // setData(A) then setData(empty) shows no rows, and a later resetList shows A again.
        if (!CollectionUtils.isEmpty(list)) {
            fullList = list;
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void addItem(MultiAppItem item) {
        // When no list is set, the item is dropped and nothing is notified.
        if (mList != null) {
            mList.add(item);
            // The new row's position is the last index; for example, a list that grows to 5 items
            // notifies position 4.
            notifyItemInserted(mList.size() - 1);
        }
    }

    public interface OnLockClickListener {
        void onLockClick(ImageView imageView, MultiAppItem item, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlRoot;
        ImageView mIvAppLogo;
        TextView mTvTitle;
        ImageView mIvLock;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            mIvAppLogo = (ImageView) itemView.findViewById(R.id.iv_app_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvLock = (ImageView) itemView.findViewById(R.id.iv_lock);
        }
    }
}

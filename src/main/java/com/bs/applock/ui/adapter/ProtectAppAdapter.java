/*
 * Adapter that lists apps with checkboxes below a single header row. Position 0 uses view type 11,
 * and every later position uses type 22 and maps to mList at position minus one. A checkbox click
 * calls onCheckChanged, which copies the checked state into the item, updates selectedList and
 * notifies the registered OnItemCheckedListener. getSelectedCount and getSelectedList expose the
 * current selection.
 */
package com.bs.applock.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.applock.bean.MultiAppItem;
import com.bs.common.utils.AppsManager;

import app.ads.CollectionUtils;
import app.ads.ItemCheckClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProtectAppAdapter extends RecyclerView.Adapter {
    private List<MultiAppItem> mList;
    /**
     * Selection may be supplied by setSelectedList or is created on the first check; it stays null
     * until then.
     */
    private List<MultiAppItem> selectedList;
    private OnItemCheckedListener itemClickListener;

    public ProtectAppAdapter(List<MultiAppItem> list) {
        mList = list;
    }

    /**
     * The list is stored by reference, so later checks and unchecks change the caller's list too.
     */
    public void setSelectedList(List<MultiAppItem> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_app_lock_header, parent, false);
                break;
            case 22:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_app_lock_protect, parent, false);
                break;
        }
        // Both row types share one holder class, so its fields are null for views that a layout
        // lacks.
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // the header occupies position 0
        int pos = position - 1;
        // mList.get(pos) runs only when the holder found that view; for example, position 3 binds
        // mList.get(2).
        if (viewHolder.mIvAppLogo != null){
            AppsManager.getInstance().loadIconInto(mList.get(pos).getPackageName(), viewHolder.mIvAppLogo);
        }
        if (viewHolder.mTvAppName != null){
            viewHolder.mTvAppName.setText(mList.get(pos).getLabel());
        }
        if (viewHolder.mCbSelected != null){
            viewHolder.mCbSelected.setChecked(mList.get(pos).isLocked());
            viewHolder.mCbSelected.setTag(R.id.entity, mList.get(pos));
            // The tag stores the adapter position, which includes the header, not the list index.
            viewHolder.mCbSelected.setTag(R.id.pos, position);
            viewHolder.mCbSelected.setOnClickListener(new ItemCheckClickListener(this));
        }
    }

    private void onCheckChanged(View view) {
        MultiAppItem item = (MultiAppItem) view.getTag(R.id.entity);
        CheckBox checkBox = (CheckBox) view;
        // CompoundButton toggles its state before calling the click listener, so isChecked already
        // gives the new state.
        item.setLocked(checkBox.isChecked());
        if (checkBox.isChecked()){
            if (selectedList == null)
                selectedList = new ArrayList<>();
            selectedList.add(item);
        } else if (selectedList != null) {
            // Unchecking removes one matching entry, and only if a selection list exists.
            selectedList.remove(item);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemChecked(item, checkBox.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header; an empty or null list gives 0 rows, so no header is shown
        // either.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // These type values must match the cases in onCreateViewHolder.
        if (position == 0) {
            return 11;
        } else {
            return 22;
        }
    }

    public void setOnItemClickListener(OnItemCheckedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getSelectedCount(){
        return CollectionUtils.isEmpty(selectedList) ? 0 : selectedList.size();
    }

    public List<MultiAppItem> getSelectedList(){
        // With no selection, a new empty list is returned; it is not stored, so changes to it are
        // lost.
        return CollectionUtils.isEmpty(selectedList) ? new ArrayList<>() : selectedList;
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAppLogo;
        TextView mTvAppName;
        CheckBox mCbSelected;

        AppViewHolder(View itemView) {
            super(itemView);
            mIvAppLogo = itemView.findViewById(R.id.iv_app_logo);
            mTvAppName = itemView.findViewById(R.id.tv_app_name);
            mCbSelected = itemView.findViewById(R.id.cb_selected);
        }
    }

    /**
     * Static entry point through which code outside this class reaches the private check handler.
     */
    public static void dispatchItemChecked(ProtectAppAdapter mAdapter, View view) {
        mAdapter.onCheckChanged(view);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(MultiAppItem item, boolean checked);
    }
}

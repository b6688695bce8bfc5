/*
 * Shows installed-browser rows (icon, name, checkbox) as one item type of a multitype list.
 * onCreateViewHolder inflates adapter_browser_item, and the holder's views are filled in by
 * ButterKnife. onBindViewHolder copies a BrowserItem into those views. A checkbox click reports
 * the row position, the package name and the box's new state to the OnItemCheckListener. The
 * binder only reads BrowserItem.isChecked. If the listener does not update it through setChecked,
 * a later rebind shows the old state again.
 */
package com.bs.network_protect.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

import me.drakeet.multitype.ItemViewBinder;

public class BrowserListAdapter extends ItemViewBinder<BrowserListAdapter.BrowserItem, BrowserListAdapter.BrowserListHolder> {
    /**
     * Set through setOnItemClickListener, and it must be set before any checkbox is clicked,
     * because the click lambda calls it without a null check.
     */
    OnItemCheckListener listener;

    @NonNull
    @Override
    protected BrowserListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved.
        View v = inflater.inflate(R.layout.adapter_browser_item, parent, false);
        return new BrowserListHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull BrowserListHolder holder, @NonNull final BrowserItem item) {
        holder.appIcon.setImageDrawable(item.icon);
        holder.appName.setText(item.appName);
        holder.check.setChecked(item.isChecked);
        // A click listener is used, not a checked-change listener, so the setChecked call above
        // does not report anything while a row is recycled. isChecked() is read after the click
        // has toggled the box, so it gives the new state. The position is looked up at click time,
        // so it follows later moves and is -1 (NO_POSITION) if the row has been removed.
        holder.check.setOnClickListener(v -> listener.onItemCheckChanged(holder.getAdapterPosition(),item.packageName, holder.check.isChecked()));
    }

    //==========================================================================================
    //=============================== Listeners ================================================
    //==========================================================================================

    public interface OnItemCheckListener {

        /**
         * pos is the adapter position at click time, packageName identifies the item, and
         * isChecked is the box's state after the click.
         */
        void onItemCheckChanged( int pos,String packageName, boolean isChecked);
    }

    public void setOnItemClickListener(OnItemCheckListener listener) {
        this.listener = listener;
    }


    //==========================================================================================
    //=============================== Holders ==================================================
    //==========================================================================================

    static class BrowserListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_icon)
        ImageView appIcon;
        @BindView(R.id.app_name)
        TextView appName;
        @BindView(R.id.check)
        CheckBox check;

        /**
         * ButterKnife.bind fills appIcon, appName and check through the generated view-binding
         * class for this holder.
         */
        public BrowserListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //==========================================================================================
    //=============================== Beans ====================================================
    //==========================================================================================

    public static class BrowserItem {
        /**
         * Plain data for one row: icon and appName are shown, packageName is passed back to the
         * listener, and isChecked sets the box when the row is bound.
         */
        Drawable icon;
        String appName;
        String packageName;
        boolean isChecked;

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

}

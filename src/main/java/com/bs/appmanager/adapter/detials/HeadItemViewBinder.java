/*
 * Renders section header rows for a multitype list, with each HeaderItem mapped to a holder that
 * shows its title. onCreateViewHolder inflates the header layout and binds its TextView, and
 * onBindViewHolder sets a fixed gray color and the item's title.
 */
package com.bs.appmanager.adapter.detials;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

import me.drakeet.multitype.ItemViewBinder;

public class HeadItemViewBinder extends ItemViewBinder<HeadItemViewBinder.HeaderItem, HeadItemViewBinder.HeadItemViewHolder> {



    @NonNull
    @Override
    protected HeadItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_permission_head_item, parent, false);
        return new HeadItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeadItemViewHolder holder, @NonNull HeaderItem item) {
        // The color is reapplied on every bind and is read through the application instance, not
        // the row's context.
        holder.mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.gray_normal_light));
        holder.mTextView.setText(item.title);
    }


    public static  class HeaderItem {
        /**
         * Package-private, so it can be read only by the binder and other classes in this package.
         */
        String title;

        public HeaderItem(String title) {
            this.title = title;
        }
    }

     /**
      * Package-private, which is enough for the binding class in the same package to write
      * mTextView.
      */
     static class HeadItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        TextView mTextView;

        HeadItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

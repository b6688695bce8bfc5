/*
 * Shows HeadItem rows in a multitype RecyclerView list as one line of text. onCreateViewHolder
 * inflates the head-item layout, and the holder binds mTextView and records its starting text
 * colors. onBindViewHolder sets the text, then uses green for type 0 or restores the recorded
 * colors for any other type.
 */
package com.bs.appmanager.adapter.multitype;

import android.content.res.ColorStateList;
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

public class HeadItemViewBinder extends ItemViewBinder<HeadItemViewBinder.HeadItem, HeadItemViewBinder.HeadItemViewHolder> {

    @NonNull
    @Override
    protected HeadItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_permission_head_item, parent, false);
        return new HeadItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeadItemViewHolder holder, @NonNull HeadItem item) {
        holder.mTextView.setText(item.text);
        // Holders are recycled, so the else branch has to reset the color; without it, a row that
        // once showed a type 0 item would stay green.
        if (item.type == 0) {
            holder.mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.recur_green));
        } else {
            holder.mTextView.setTextColor(holder.mDefaultTextColors);
        }
    }

    static class HeadItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        TextView mTextView;
        ColorStateList mDefaultTextColors;

        HeadItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding and before any bind can recolor the view, so it keeps the
            // layout's own colors.
            mDefaultTextColors = mTextView.getTextColors();
        }
    }

    public static class HeadItem {
        String text;
        /**
         * The one-argument constructor leaves this at 0, so those items render green.
         */
        int type;

        public HeadItem(String text) {
            this.text = text;
        }

        public HeadItem(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

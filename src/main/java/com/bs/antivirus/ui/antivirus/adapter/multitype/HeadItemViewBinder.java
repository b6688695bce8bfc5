/*
 * Renders a header row for a MultiType adapter. onCreateViewHolder inflates the head layout and
 * has ButterKnife bind its two views, and onBindViewHolder copies the HeadItem's text into the
 * text view. The image view is bound but never set here, so it shows whatever the layout gives it.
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

import me.drakeet.multitype.ItemViewBinder;

public class HeadItemViewBinder extends ItemViewBinder<HeadItemViewBinder.HeadItem, HeadItemViewBinder.HeadItemViewHolder> {
    @Override
    @NonNull
    protected HeadItemViewBinder.HeadItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_head_item, parent, false);
        return new HeadItemViewBinder.HeadItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeadItemViewBinder.HeadItemViewHolder holder, @NonNull HeadItem headItem) {
        holder.mTextView.setText(headItem.text);
    }

    /**
     * Carries only the header text. A null text leaves the text view empty when the item is bound.
     */
    public static class HeadItem {
        String text;
        public HeadItem() {
            this.text = text;
        }

        public HeadItem(String text) {
            this.text = text;
        }
    }

    static class HeadItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.textview)
        TextView mTextView;

        HeadItemViewHolder(@NonNull View root) {
            super(root);
            // Fills image and mTextView before the holder is first bound.
            ButterKnife.bind(this, root);
        }
    }
}

/*
 * Generic RecyclerView adapter base that holds the item list, the context and a LayoutInflater
 * built from that context, which subclasses use to create and bind view holders. setItems only
 * swaps the list reference and does not refresh the view, while replaceItems refills the list in
 * place and redraws every row.
 */
package com.bs.common.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    public List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> timelines) {
        this.items = timelines;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }


    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Refills the current list object instead of swapping the reference, so callers that hold the
     * result of getItems see the new contents. When no list exists yet, an ArrayList is created
     * first. notifyDataSetChanged then redraws all rows.
     */
    public void replaceItems(List<T> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}

/*
 * Grid adapter that shows one thumbnail per WhatsFileBean by having Glide load the item's file
 * path into a recycled video item view. The list is held by reference, and setItems swaps it and
 * refreshes the grid.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.whatsclean.bean.WhatsFileBean;

import java.util.List;
import com.bumptech.glide.Glide;

//视频展示gridView的适配器。
public class VideoGridAdapter extends BaseAdapter {

    private List<WhatsFileBean> items;

    public VideoGridAdapter(List<WhatsFileBean> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never asks getItem or getView for a position.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        // A recycled view carries in its tag the holder set when it was first inflated, so
        // findViewById runs only once per item view.
        if (convertView != null) {
            viewHolder = (VideoViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_show_video, null);
            viewHolder = new VideoViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        WhatsFileBean item = (WhatsFileBean) getItem(position);
        // Glide ties the request to the parent's context, and loading into a reused ImageView
        // replaces that view's earlier request, so a stale thumbnail does not land on the new
        // item.
        Glide.with(parent.getContext()).load(item.getPath()).into(viewHolder.thumbnail);
        return convertView;
    }

    public void setItems(List<WhatsFileBean> items) {
        this.items = items;
        // Makes the grid query getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    public static class VideoViewHolder {
        ImageView thumbnail;

        public VideoViewHolder(View rootView) {
            this.thumbnail = (ImageView) rootView.findViewById(R.id.iv_whatsshow);
        }
    }
}

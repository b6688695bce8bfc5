package com.bs.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ads.WebItem;

/**
 * Site shortcuts of the browser home: the site's icon above its name; a tap reports the position.
 */
public class WebListAdapter extends RecyclerView.Adapter<WebListAdapter.WebViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Holds the caller's list itself, so changes to it need a notify call. A null list shows no
     * rows.
     */
    private final List<WebItem> items;
    private OnItemClickListener onItemClickListener;

    public WebListAdapter(Context context, List<WebItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public WebViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code: a 40 dp icon over a single-line name.
        int padding = dp(8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView layout params, because the row is a direct child of the RecyclerView.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(4);
        row.addView(name, nameParams);

        return new WebViewHolder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(final WebViewHolder holder, int position) {
        // Reached only when getItemCount() is above zero, so items is not null here.
        WebItem item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so rows that moved after binding report
                    // their current index. It is NO_POSITION (-1) while the adapter is being
                    // updated.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private int dp(float value) {
        // Example: at density 2.0, dp(40) is 80 px. The cast truncates fractions, so 40.5 px
        // becomes 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class WebViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        WebViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}

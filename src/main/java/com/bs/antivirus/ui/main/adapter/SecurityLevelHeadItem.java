/*
 * Binds the header row of the security-level list. LevelData carries a progress percentage that is
 * written out as text and handed to the level gauge. The gauge update is posted to the view's
 * queue instead of being applied during the bind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.securitylevel.SecurityLevelView;

import me.drakeet.multitype.ItemViewBinder;

public class SecurityLevelHeadItem extends ItemViewBinder<SecurityLevelHeadItem.LevelData, SecurityLevelHeadItem.LevelHolder> {

    /**
     * Progress is read as a percent, and only the value 100 gets special handling in
     * onBindViewHolder.
     */
    public static class LevelData {
        int progress;

        public LevelData() {
            this.progress = progress;
        }

        public LevelData(int progress) {
            this.progress = progress;
        }
    }

    public static class LevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_tv)
        TextView progressTv;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.title_rl)
        RelativeLayout titleRl;
        @BindView(R.id.levelView)
        SecurityLevelView levelView;
        public LevelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;

    public SecurityLevelHeadItem(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected LevelHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup itemView) {
        View view = layoutInflater.inflate(R.layout.security_level_head_item, itemView, false);
        LevelHolder holder = new LevelHolder(view);
        holder.levelView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull LevelHolder holder, @NonNull LevelData data) {
        // For progress 85 this shows "85%". At exactly 100 the text takes the recur_green color,
        // and other values leave the color as the holder last had it.
        holder.progressTv.setText(data.progress + "%");
        if (data.progress == 100){
            holder.progressTv.setTextColor(holder.progressTv.getResources().getColor(R.color.recur_green));
        }
        // setProgress runs later on the UI thread, after this bind returns, using the data
        // captured here.
        holder.levelView.post(new Runnable() {
            @Override
            public void run() {
                holder.levelView.setProgress(data.progress);
            }
        });
    }
}

/*
 * Binds SecurityLevelBean entries into action cards for a MultiType list. Each card shows a logo,
 * title and description, and its action text either reports a tap through ItemClickListener or is
 * shown disabled with the enabled string. The holder keeps the layout's original action text so a
 * recycled card can get it back. The listener must be set through setOnItemClickListener before
 * any tap.
 */
package com.bs.antivirus.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.SecurityLevelBean;

import me.drakeet.multitype.ItemViewBinder;

public class SecurityLevelBodayItem extends ItemViewBinder<SecurityLevelBean, SecurityLevelBodayItem.BodayHolder> {
    public static class BodayHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.tv_goto)
        TextView tvGoto;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.recomment_rl)
        CardView recommentRl;
        @BindView(R.id.ad_fr)
        FrameLayout adFr;

        /**
         * Action text as inflated from the layout, captured once right after binding so it
         * survives being replaced on disabled entries.
         */
        CharSequence gotoText;

        public BodayHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            gotoText = tvGoto.getText();
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position, int itemType);
    }

    ItemClickListener listener;

    Context mContext;

    public SecurityLevelBodayItem(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BodayHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup itemView) {
        View v = layoutInflater.inflate(R.layout.security_level_boday_item, itemView, false);
        BodayHolder holder = new BodayHolder(v);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BodayHolder holder, @NonNull SecurityLevelBean data) {
        // Entries with a null title are skipped entirely, so a recycled holder keeps whatever the
        // previous entry put there.
        if (data.getTitle() != null) {
            holder.ivLogo.setImageDrawable(mContext.getResources().getDrawable(data.getDrawable()));
            holder.tvTitle.setText(data.getTitle());
            holder.tvMsg.setText(data.getDes());
            holder.tvGoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the holder's position in the list, looked up when the tap happens
                    // rather than at bind time, together with the entry's type.
                    listener.onItemClick(getPosition(holder), data.getType());
                }
            });
            // A disabled entry swaps in the "enabled" string. An enabled entry restores the
            // layout's action text.
            if (data.isShow()){
                holder.tvGoto.setEnabled(true);
                holder.tvGoto.setText(holder.gotoText);
            }else{
                holder.tvGoto.setEnabled(false);
                holder.tvGoto.setText(R.string.enabled);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Turns each FullScanActivity.ScanItem into a row of the full-scan list for a MultiType adapter:
 * onCreateViewHolder inflates the row layout, the holder's constructor binds its views, and
 * onBindViewHolder fills in the file path and icon. A tap anywhere on the row goes to the listener
 * set through setOnItemClickListener, along with the row's position.
 */
package com.bs.fullscan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.fullscan.activity.FullScanActivity;

import me.drakeet.multitype.ItemViewBinder;

public class FullScanItemViewBinder extends ItemViewBinder<FullScanActivity.ScanItem, FullScanItemViewBinder.FullScanItemHolder> {

  /**
   * Null until setOnItemClickListener is called; clicks are ignored while it is null.
   */
  OnItemClickListener listener;

  @NonNull
  @Override
  protected FullScanItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_full_scan_recycler_view, parent, false);
    return new FullScanItemHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull final FullScanItemHolder holder,
      @NonNull FullScanActivity.ScanItem item) {
    // item.file must not be null here, because its path is read without a check.
    holder.mTvRiskName.setText(item.file.getAbsolutePath());
    holder.icon.setImageDrawable(item.icon);
    holder.mLLRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(listener != null) {
          // The position is read when the click happens, so it reflects moves since binding;
          // RecyclerView gives NO_POSITION (-1) if the holder no longer stands for an item.
          listener.onItemClick(holder.getAdapterPosition());
        }
      }
    });
  }

  public void setOnItemClickListener(OnItemClickListener listener){
    this.listener = listener;
  }

  static class FullScanItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_root)
    LinearLayout mLLRoot;
    @BindView(R.id.tv_risk_name)
    TextView mTvRiskName;
    @BindView(R.id.icon)
    ImageView icon;

    public FullScanItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int index);
  }
}

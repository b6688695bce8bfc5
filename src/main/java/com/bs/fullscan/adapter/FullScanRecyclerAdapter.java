/*
 * Backs the full-scan results list with two row kinds over one list of ScanItems: position 0 is
 * always a header and every other position is a file row. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row from items
 * at the same position. Taps on a row's remove button go to the listener set with
 * setOnItemClickListener.
 */
package com.bs.fullscan.adapter;

import android.content.Context;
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
import com.bs.common.base.adapter.BaseRecyclerAdapter;
import com.bs.fullscan.activity.FullScanActivity;

import java.util.List;

public class FullScanRecyclerAdapter extends BaseRecyclerAdapter<FullScanActivity.ScanItem> {

  /**
   * Null until setOnItemClickListener is called; remove taps are ignored while it is null.
   */
  private OnItemClickListener itemClickListener;

  public FullScanRecyclerAdapter(Context context, List<FullScanActivity.ScanItem> items) {
    super(context, items);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    // 953 is the file-row type from getItemViewType; any other value, in practice 955, gets the
    // header layout.
    if (viewType == 953) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_full_scan_recycler_view, parent, false);
      CommonViewHolder commonViewHolder = new CommonViewHolder(view);
      return commonViewHolder;
    } else {
      view = LayoutInflater.from(mContext).inflate(R.layout.adapter_head_item, parent, false);
      HeadViewHolder headViewHolder = new HeadViewHolder(view);
      return headViewHolder;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof CommonViewHolder) {
      CommonViewHolder viewHolder = (CommonViewHolder) holder;
      // A null file leaves the path text as it was; only the icon is set.
      if (items.get(position).file != null) {
        viewHolder.mTvRiskName.setText("" + items.get(position).file.getAbsolutePath());
      }
      viewHolder.icon.setImageDrawable(items.get(position).icon);
      viewHolder.remove.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            // Reports the position captured when this row was bound, not the adapter position at
            // the moment of the click.
            itemClickListener.onItemClick(position);
          }
        }
      });
      if (position == items.size()) {
        viewHolder.line.setVisibility(View.INVISIBLE);
      }
    } else {
      HeadViewHolder headViewHolder = (HeadViewHolder) holder;
      // The header shows a fixed string resource and reads nothing from items.
      headViewHolder.mTextView.setText(mContext.getResources().getString(R.string.virus_file));
    }
  }

  @Override
  public int getItemCount() {
    // The count includes the header row, so with five items position 0 is the header and positions
    // 1 to 4 show items 1 to 4; items.get(0) is never bound to a file row.
    return items.size();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public static class CommonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_root)
    LinearLayout mLLRoot;
    @BindView(R.id.tv_risk_name)
    TextView mTvRiskName;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.remove)
    TextView remove;
    @BindView(R.id.line)
    View line;

    public CommonViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class HeadViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.textview)
    TextView mTextView;

    public HeadViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
  @Override
  public int getItemViewType(int position) {
    // Only position 0 yields the header type 955; every other position yields 953.
    return position == 0 ? 955 : 953;
  }

  public interface OnItemClickListener {

    void onItemClick(int index);
  }
}

/*
 * Shows a read-only dialog list of Appli entries, one row per app with its name and formatted
 * size. It mirrors the APK removal dialog adapter but reads the Appli fields appName and Size
 * directly instead of calling getters.
 */
package com.bs.appmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.Appli;
import com.bs.common.base.adapter.BaseRecyclerAdapter;

import app.ads.FileSizeFormatter;

import java.util.List;

public class RemoveAppDialogAdapter extends BaseRecyclerAdapter<Appli> {
    public RemoveAppDialogAdapter(Context context, List<Appli> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is ignored.
        return new RemoveAppViewHolder(mInflater.inflate(R.layout.dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Appli appli = items.get(position);

        RemoveAppViewHolder removeAppViewHolder = (RemoveAppViewHolder) holder;


        removeAppViewHolder.mTvName.setText(appli.appName);
        // The Size field is formatted for display the same way APK sizes are in the other
        // adapters.
        removeAppViewHolder.mTvSize.setText(FileSizeFormatter.formatSize(appli.Size));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class RemoveAppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_d_appname)
        TextView mTvName;// 卸载的应用名字
        @BindView(R.id.tv_d_appsize)
        TextView mTvSize;

        public RemoveAppViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

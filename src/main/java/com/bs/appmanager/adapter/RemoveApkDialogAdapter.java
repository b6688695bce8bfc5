/*
 * Shows a read-only list of APK files in a dialog, one row per file with its name and formatted
 * size. Every position uses the same holder type, and nothing here handles clicks or selection.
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
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.common.base.adapter.BaseRecyclerAdapter;

import app.ads.FileSizeFormatter;

import java.util.List;

public class RemoveApkDialogAdapter extends BaseRecyclerAdapter<MyFile> {
    public RemoveApkDialogAdapter(Context context, List<MyFile> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the list has a single row layout.
        return new RemoveAppViewHolder(mInflater.inflate(R.layout.dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyFile file = items.get(position);

        RemoveAppViewHolder viewHolder = (RemoveAppViewHolder) holder;

        viewHolder.mTvName.setText(file.getName());
        // FileSizeFormatter turns the file's size into display text, as in ApkAdapter.
        viewHolder.mTvSize.setText(FileSizeFormatter.formatSize(file.getSize()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind call is made for it.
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

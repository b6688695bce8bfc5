/*
 * Lists the regular files in the external-storage bluetooth folder and shows them in an expandable
 * list grouped by age. Both lazyLoad and handler message 0 call loadFiles. loadFiles resets the
 * age buckets, rescans, rebuilds groupedFiles and groupTitles in step, and installs a new adapter.
 * The host activity captured in onAttach supplies the inflater, resources and adapter context, so
 * loading needs the fragment to be attached.
 */
package com.bs.downloadmanager.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.base.ui.fragment.SimpleFragment;
import com.bs.downloadmanager.activity.DownloadManagerActivity;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;

import app.ads.DownloadItem;
import app.ads.DownloadListAdapter;
import app.ads.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BluetoothFragment extends SimpleFragment {

    @BindView(R.id.elv_download)
    PinnedHeaderExpandableListView mElvDownload;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;

    /**
     * groupedFiles and groupTitles are parallel lists: index i in each describes the same group,
     * and only non-empty age buckets get an entry.
     */
    private List<List<DownloadItem>> groupedFiles;
    private List<String> groupTitles;
    //定义适配器
    private DownloadListAdapter adapter;
    private DownloadManagerActivity activity;
    List<DownloadItem> todayFiles = new ArrayList<>();
    List<DownloadItem> withinWeekFiles = new ArrayList<>();
    List<DownloadItem> weekAgoFiles = new ArrayList<>();
    List<DownloadItem> monthAgoFiles = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_download;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DownloadManagerActivity) context;
    }


    @Override
    public void lazyLoad() {
        loadFiles();
    }

    //扫描外部存储下的 bluetooth 目录
    public void loadFiles() {
        // New bucket lists are created on every load, so entries from an earlier scan are never
        // carried into a refresh.
        groupedFiles = new ArrayList<>();
        todayFiles = new ArrayList<>();
        withinWeekFiles = new ArrayList<>();
        weekAgoFiles = new ArrayList<>();
        monthAgoFiles = new ArrayList<>();

        String directorPath = Environment.getExternalStorageDirectory() + File.separator + "bluetooth";
        scanFolder(directorPath);
        //分组
        groupByTime();

        // A new group header view is inflated on each load and handed to the list.
        mElvDownload.setHeaderView(activity.getLayoutInflater().inflate(R.layout.item_group, mElvDownload, false));

        // With no groups, an empty adapter replaces the old one and the empty image is shown.
        if (groupTitles.size() > 0) {
            mIvEmpty.setVisibility(View.INVISIBLE);
            adapter = new DownloadListAdapter(groupedFiles, groupTitles, activity, mElvDownload);
            mElvDownload.setAdapter(adapter);
            // Groups are expanded only after the adapter is set, because expandGroup works on the
            // adapter's groups.
            for (int i = 0; i < groupedFiles.size(); i++) {
                mElvDownload.expandGroup(i);//默认展开所有组
            }
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
            adapter = new DownloadListAdapter(groupedFiles, groupTitles, activity, mElvDownload);
            mElvDownload.setAdapter(adapter);
        }

    }

    /**
     * 文件夹扫描，然后分组添加到分组列表
     */
    public void scanFolder(String folderPath) {
        // Reads only the folder's top level, without descending into subfolders. A missing folder,
        // or a null listing, adds nothing.
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {// 过滤文件
                        String fileName = file.getName();
                        DownloadItem item = new DownloadItem();
                        long lastModifiedTime = file.lastModified();
                        long timeDiff = System.currentTimeMillis() - lastModifiedTime;
                        item.setName(fileName);
                        item.setCategory(getResources().getString(R.string.come_from) + "bluetooth");
                        // The format label comes from the name's ending, and the match is
                        // case-sensitive: photo.JPG is labelled media, but photo.jpg falls through
                        // to other.
                        if (fileName.endsWith(".txt") || fileName.endsWith(".docx") || fileName.endsWith(".pdf")) {
                            item.setFormat(getResources().getString(R.string.document));
                        } else if (fileName.endsWith(".png") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg")
                                || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".avi")) {
                            item.setFormat(getResources().getString(R.string.media));
                            new BitmapFactory.Options();
                        } else {
                            item.setFormat(getResources().getString(R.string.other));
                        }
                        item.setPath(file.getPath());
                        item.setSizeText(FileUtils.formatSize(file.length()));
                        // timeDiff is the age in milliseconds. A file changed 3 days ago gives
                        // about 259,200,000, which is over one day (86,400,000) but within seven
                        // (604,800,000), so it goes to withinWeekFiles. A future timestamp gives a
                        // negative difference and counts as today. The 30-day bound needs a long
                        // literal because 2,592,000,000 exceeds the int range.
                        if (timeDiff <= 24 * 60 * 60 * 1000) {
                            //今天
                            todayFiles.add(item);
                        } else if (timeDiff <= 7 * 24 * 60 * 60 * 1000) {
                            //1周内
                            withinWeekFiles.add(item);
                        } else if (timeDiff < 30L * 24 * 60 * 60 * 1000) {
                            //1周前
                            weekAgoFiles.add(item);
                        } else {
                            //1月前
                            monthAgoFiles.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将结果分组存储到groupedFiles和groupTitles
     */
    private void groupByTime() {
        // Buckets are appended newest first, so groups always appear as today, within a week, a
        // week ago, a month ago, skipping any that are empty.
        groupTitles = new ArrayList<>();
        if (todayFiles.size() > 0) {
            groupedFiles.add(todayFiles);
            groupTitles.add(activity.getResources().getString(R.string.today));
        }
        if (withinWeekFiles.size() > 0) {
            groupedFiles.add(withinWeekFiles);
            groupTitles.add(activity.getResources().getString(R.string.within_aweek));
        }

        if (weekAgoFiles.size() > 0) {
            groupedFiles.add(weekAgoFiles);
            groupTitles.add(activity.getResources().getString(R.string.aweek_ago));
        }
        if (monthAgoFiles.size() > 0) {
            groupedFiles.add(monthAgoFiles);
            groupTitles.add(activity.getResources().getString(R.string.amonth_ago));
        }
    }

    //消息处理机制
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadFiles();
            }
        }
    };

}

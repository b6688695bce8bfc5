/*
 * Collects .txt, .docx and .pdf files from every folder returned by
 * DownloadPathProvider.getDownloadFolders, tags each with a source label taken from its folder
 * path, and shows them grouped by age. lazyLoad fetches the folder list, then loads. Later reloads
 * through handler message 0 reuse that list. Each load resets the buckets, scans every folder,
 * builds the parallel groupedFiles and groupTitles lists, and sets a new adapter.
 */
package com.bs.downloadmanager.fragment;

import android.content.Context;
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
import app.ads.DownloadPathProvider;
import app.ads.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends SimpleFragment {
    @BindView(R.id.elv_download)
    PinnedHeaderExpandableListView mElvDownload;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;

    private List<List<DownloadItem>> groupedFiles;

    private List<String> groupTitles;
    //定义适配器
    private DownloadListAdapter adapter;

    private DownloadManagerActivity activity;
    List<DownloadItem> todayFiles = new ArrayList<>();
    List<DownloadItem> withinWeekFiles = new ArrayList<>();
    List<DownloadItem> weekAgoFiles = new ArrayList<>();
    List<DownloadItem> monthAgoFiles = new ArrayList<>();
    /**
     * Assigned only in lazyLoad, and loadFiles reads it without a null check, so lazyLoad must
     * have run before any reload through the handler.
     */
    String[] documentPaths;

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
        documentPaths = DownloadPathProvider.getDownloadFolders();
        loadFiles();
    }

    public void loadFiles() {
        groupedFiles = new ArrayList<>();
        todayFiles = new ArrayList<>();
        withinWeekFiles = new ArrayList<>();
        weekAgoFiles = new ArrayList<>();
        monthAgoFiles = new ArrayList<>();

        // All folders feed the same four buckets, so within a group files appear folder by folder,
        // in the order listFiles returns them.
        for (int i = 0; i < documentPaths.length; i++) {
            String directorPath = documentPaths[i];
            scanFolder(directorPath);
        }
        //分组
        groupByTime();

        // The header view is inflated fresh on every load, including each reload after a delete.
        mElvDownload.setHeaderView(activity.getLayoutInflater().inflate(R.layout.item_group, mElvDownload, false));

        // With no groups, an empty adapter replaces the old one and the empty image is shown.
        if (groupTitles.size() > 0) {
            mIvEmpty.setVisibility(View.INVISIBLE);
            adapter = new DownloadListAdapter(groupedFiles, groupTitles, activity, mElvDownload);
            mElvDownload.setAdapter(adapter);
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
    public void scanFolder(String path) {
        File folder = new File(path);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Two filters apply in turn. isDocumentFile accepts eight endings, and the
                    // test below narrows them to three, so report.zip or photo.png passes the
                    // first check but is still skipped.
                    if (file.isFile() && isDocumentFile(file.getName())) {
                        // 过滤文件夹
                        //文件格式为txt，pdf,docx,JPG,png,jpeg,zip,apk
                        String fileName = file.getName();
                        if (fileName.endsWith(".txt") || fileName.endsWith(".docx") || fileName.endsWith(".pdf")) {
                            long lastModifiedTime = file.lastModified();
                            long timeDiff = System.currentTimeMillis() - lastModifiedTime;
                            DownloadItem item = new DownloadItem();
                            item.setName(fileName);
                            // Only the folder path's ending chooses the label, never the file
                            // name. Endings are tried top to bottom, the first match wins, and a
                            // path matching none gets the last label.
                            if (path.endsWith("Facebook")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " Facebook");
                            } else if (path.endsWith("Messager")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " Messager");
                            } else if (path.endsWith("UCDownloads")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " UC");
                            } else if (path.endsWith("bluetooth")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " bluetooth");
                            } else if (path.endsWith("AFVault(Do not delete!)")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " AFVault");
                            } else if (path.endsWith("Download")) {
                                item.setCategory(getResources().getString(R.string.come_from) + " opera");
                            } else {
                                item.setCategory(getResources().getString(R.string.come_from) + " What'sApp");
                            }

                            item.setFormat(getResources().getString(R.string.document));
                            item.setSizeText(FileUtils.formatSize(file.length()));
                            // Documents carry no thumbnail.
                            item.setThumbnail(null);
                            item.setPath(file.getPath());
                            item.setSizeText(FileUtils.formatSize(file.length()));
                            // The cut-offs are up to one day, up to seven days, and under thirty
                            // days; anything older goes to the month bucket. A file exactly seven
                            // days old stays in withinWeekFiles because that test is inclusive. A
                            // file exactly thirty days old falls to monthAgoFiles because that
                            // test is strict.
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
    }


    /**
     * 将结果分组存储到groupedFiles和groupTitles
     */
    private void groupByTime() {
        // Empty buckets get no entry, so when no folder yields a document groupTitles is empty and
        // loadFiles shows the empty image.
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

    /**
     * Endings are matched with endsWith, which is case-sensitive: .JPG matches but .jpg does not.
     */
    private static final String[] FILEEndingDOCUMENT = {".txt", ".png", ".JPG", ".pdf", ".docx", ".jpeg", ".zip", ".apk"};

    /**
     * Returns true at the first ending that matches, and false for a name with none of the listed
     * endings.
     */
    public boolean isDocumentFile(String name) {
        for (int i = 0; i < FILEEndingDOCUMENT.length; i++) {
            if (name.endsWith(FILEEndingDOCUMENT[i])) {
                return true;
            }
        }
        return false;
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

/*
 * Builds the remaining download list: files from the download folders that are neither documents
 * nor images, tagged with their source folder and size and grouped into four age buckets. Because
 * isSupportedFile admits only a few endings and scanFolder then drops documents and images, only
 * names ending in .zip or .apk become items; e.g. a.apk is listed, b.pdf is not. lazyLoad loads
 * the folder paths and calls refreshList, which scans, builds the sections and sets a new adapter.
 * The handler reruns refreshList when sent what 0.
 */
package com.bs.downloadmanager.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class OtherFragment extends SimpleFragment {

    @BindView(R.id.elv_download)
    PinnedHeaderExpandableListView mElvDownload;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    /**
     * Age buckets reallocated on each refresh and added as-is to groups by buildSections.
     */
    List<DownloadItem> todayItems = new ArrayList<>();
    List<DownloadItem> weekItems = new ArrayList<>();
    List<DownloadItem> weekAgoItems = new ArrayList<>();
    List<DownloadItem> monthAgoItems = new ArrayList<>();
    /**
     * Must be set by lazyLoad before refreshList, which reads paths.length directly.
     */
    String[] paths;
    /**
     * A Message with what 0 triggers a full rescan; other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshList();
            }
        }
    };
    private List<List<DownloadItem>> groups;
    private DownloadListAdapter adapter;
    /**
     * Cast requires a DownloadManagerActivity host; any other context throws ClassCastException.
     */
    private DownloadManagerActivity activity;
    private List<String> sectionTitles;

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
        paths = DownloadPathProvider.getDownloadPaths();
        refreshList();

    }


    public void refreshList() {
        // New lists leave the previous adapter's data unchanged until setAdapter below swaps it
        // out.
        groups = new ArrayList<>();
        todayItems = new ArrayList<>();
        weekItems = new ArrayList<>();
        weekAgoItems = new ArrayList<>();
        monthAgoItems = new ArrayList<>();

        for (int i = 0; i < paths.length; i++) {
            scanFolder(paths[i]);
        }

        buildSections();
        View mListHeaderView = activity.getLayoutInflater().inflate(R.layout.item_group, mElvDownload, false);
        mElvDownload.setHeaderView(mListHeaderView);
        // Logs group and title counts on every refresh; the two match because buildSections adds
        // them in pairs.
        Log.e("=======",groups.size()+"-------"+sectionTitles.size());
        // Both branches install a new adapter; they differ only in showing the empty image or
        // expanding every group.
        if (sectionTitles.size() > 0) {
            mIvEmpty.setVisibility(View.INVISIBLE);
            adapter = new DownloadListAdapter(groups, sectionTitles, activity, mElvDownload);
            mElvDownload.setAdapter(adapter);
            for (int i = 0; i < groups.size(); i++) {
                mElvDownload.expandGroup(i);
            }
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
            adapter = new DownloadListAdapter(groups, sectionTitles, activity, mElvDownload);
            mElvDownload.setAdapter(adapter);
        }

    }


    /**
     * Appends each non-empty bucket with its title in newest-first order, so index i in groups
     * matches index i in sectionTitles.
     */
    private void buildSections() {
        sectionTitles = new ArrayList<>();

        if (todayItems.size() > 0) {
            groups.add(todayItems);
            sectionTitles.add(activity.getResources().getString(R.string.today));
        }
        if (weekItems.size() > 0) {
            groups.add(weekItems);
            sectionTitles.add(activity.getResources().getString(R.string.within_aweek));
        }

        if (weekAgoItems.size() > 0) {
            groups.add(weekAgoItems);
            sectionTitles.add(activity.getResources().getString(R.string.aweek_ago));
        }

        if (monthAgoItems.size() > 0) {
            groups.add(monthAgoItems);
            sectionTitles.add(activity.getResources().getString(R.string.amonth_ago));
        }
    }

    /**
     * Examines only regular files directly inside folderPath; a missing folder or a null listFiles
     * result adds nothing.
     */
    public void scanFolder(String folderPath) {
        File folder = new File(folderPath);
        if (folder.exists()) {
            File files[] = folder.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile() && isSupportedFile(file.getName())) {
                    String name = file.getName();

                    // Documents and images belong to the other tabs
                    if (name.endsWith(".txt") || name.endsWith(".docx") || name.endsWith(".pdf") ||name.endsWith(".png") || name.endsWith(".JPG") || name.endsWith(".jpeg") || name.endsWith(".jpg") ) {

                    }
                    else {
                        DownloadItem item = new DownloadItem();
                        long date = file.lastModified();
                        long period = System.currentTimeMillis() - date;
                        item.setName(name);

                        // First suffix match wins; a folder matching none of these gets the
                        // What'sApp label.
                        if (folderPath.endsWith("Facebook")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " Facebook");
                        } else if (folderPath.endsWith("Messager")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " Messager");
                        } else if (folderPath.endsWith("UCDownloads")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " UC");
                        } else if (folderPath.endsWith("bluetooth")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " bluetooth");
                        } else if (folderPath.endsWith("AFVault(Do not delete!)")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " AFVault");
                        } else if (folderPath.endsWith("Download")) {
                            item.setCategory(getResources().getString(R.string.come_from) + " opera");
                        } else {
                            item.setCategory(getResources().getString(R.string.come_from) + " What'sApp");
                        }
                        // The format label is a fixed English string, not a resource like the
                        // category prefix.
                        item.setFormat("Other");
                        item.setPath(file.getPath());
                        String str = FileUtils.formatSize(file.length());
                        item.setSizeText(str);
                        // No thumbnail is attached to items in this list.
                        item.setThumbnail(null);
                        item.setSizeText(FileUtils.formatSize(file.length()));
                        // Group by age: one day, one week, thirty days, older
                        if (period <= 86400000) {
                            // Period up to one day, or negative for a future timestamp; e.g. a zip
                            // changed 5 days ago (432,000,000 ms) goes to weekItems.
                            todayItems.add(item);
                        } else if (period > 86400000 && period <= 604800000) {
                            weekItems.add(item);
                        } else if (period > 604800000 && period < 2592000000L) {
                            // The L suffix is needed since 2,592,000,000 ms (thirty days) exceeds
                            // the int range; exactly thirty days falls through to monthAgoItems.
                            weekAgoItems.add(item);
                        } else {
                            monthAgoItems.add(item);
                        }
                    }


                }
            }
        }


    }

    /**
     * Case-sensitive suffix test with no .jpg entry; .zip and .apk are the only entries scanFolder
     * keeps after its exclusion check.
     */
    public boolean isSupportedFile(String name) {
        String[] supports = {".txt", ".png", ".JPG", ".pdf", ".docx", ".jpeg", ".zip", ".apk"};
        for (int i = 0; i < supports.length; i++) {
            if (name.endsWith(supports[i])) {
                return true;
            }
        }

        return false;
    }

}

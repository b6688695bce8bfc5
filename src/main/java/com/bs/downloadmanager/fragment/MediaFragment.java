/*
 * Builds the media view of the download folders: only image, audio and video files become
 * DownloadItems, each tagged with its source folder and size and placed in one of four age
 * buckets. lazyLoad fetches the folder paths and calls refreshList. refreshList rescans every
 * folder through scanFolder, keeps the non-empty buckets through buildSections, and sets a new
 * DownloadListAdapter with every group expanded. The handler reruns the refresh when sent what 0,
 * and the empty image appears when nothing matched.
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

public class MediaFragment extends SimpleFragment {

    @BindView(R.id.elv_download)
    PinnedHeaderExpandableListView mElvDownload;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    /**
     * Age buckets, reallocated by refreshList on each scan and added as-is to groups by
     * buildSections.
     */
    List<DownloadItem> todayItems = new ArrayList<>();
    List<DownloadItem> weekItems = new ArrayList<>();
    List<DownloadItem> weekAgoItems = new ArrayList<>();
    List<DownloadItem> monthAgoItems = new ArrayList<>();
    /**
     * refreshList reads paths.length directly, so lazyLoad has to set this first.
     */
    String[] paths;
    /**
     * A Message with what 0 rebuilds the whole list; other codes are ignored.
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
     * The cast requires the fragment to be attached to a DownloadManagerActivity; any other
     * context throws ClassCastException.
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
        // Fresh lists keep the previous adapter's data intact until the new adapter below replaces
        // it.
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
        // The adapter is replaced even when every bucket is empty, so sections from an earlier
        // scan do not remain.
        adapter = new DownloadListAdapter(groups, sectionTitles, activity, mElvDownload);
        mElvDownload.setAdapter(adapter);
        if (sectionTitles.size() > 0) {
            mIvEmpty.setVisibility(View.INVISIBLE);
            for (int i = 0; i < groups.size(); i++) {
                mElvDownload.expandGroup(i);
            }
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only regular files directly inside folderPath are examined; a missing folder or a null
     * listFiles result adds nothing.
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

                    // Files that passed isSupportedFile but are documents or archives stop here;
                    // the mp4 test has no dot, so a name like clipmp4 also counts as media.
                    if (name.endsWith(".png") || name.endsWith(".JPG") || name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".mp3") || name.endsWith("mp4") || name.endsWith(".avi")) {
                        DownloadItem item = new DownloadItem();
                        long date = file.lastModified();
                        long period = System.currentTimeMillis() - date;
                        item.setName(name);

                        // First suffix match wins; any folder not listed gets the What'sApp label.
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
                        // Every item here gets the media format, since the check above already
                        // admitted only media endings.
                        item.setFormat(getResources().getString(R.string.media));
                        item.setPath(file.getPath());
                        String str = FileUtils.formatSize(file.length());
                        item.setSizeText(str);
                        // Group by age: one day, one week, thirty days, older
                        if (period <= 86400000) {
                            // Period up to one day, or negative for a future timestamp; e.g. a
                            // file changed 2 days ago (172,800,000 ms) goes to weekItems instead.
                            todayItems.add(item);
                        } else if (period > 86400000 && period <= 604800000) {
                            // 604,800,000 ms is seven days and still fits in an int.
                            weekItems.add(item);
                        } else if (period > 604800000 && period < 2592000000L) {
                            // The L suffix is needed because 2,592,000,000 ms (thirty days)
                            // exceeds the int maximum of 2,147,483,647; exactly thirty days falls
                            // through to monthAgoItems.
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
     * Keeps groups and sectionTitles the same length and order by adding each non-empty bucket
     * together with its title, newest first.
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
     * Case-sensitive suffix test that admits documents and archives too; scanFolder drops those
     * afterwards with its own media check.
     */
    public boolean isSupportedFile(String name) {
        String[] supports = {".txt", ".png", ".JPG", ".jpg", ".pdf", ".docx", ".jpeg", ".zip", ".apk", ".mp3", "mp4", ".avi"};
        for (int i = 0; i < supports.length; i++) {
            if (name.endsWith(supports[i])) {
                return true;
            }
        }

        return false;
    }

}

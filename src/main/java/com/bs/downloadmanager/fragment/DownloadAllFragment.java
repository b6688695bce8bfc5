/*
 * Scans each download folder from DownloadPathProvider, turns every supported file into a
 * DownloadItem labelled with its source folder, file kind and size, and sorts the items into four
 * age buckets by last-modified time. lazyLoad stores the folder list and calls refreshList.
 * refreshList rebuilds the buckets through scanFolder, keeps the non-empty ones through
 * buildSections, and hands the paired groups and titles to a new DownloadListAdapter on the
 * pinned-header list. The handler reruns that refresh on request, and the empty image shows when
 * no bucket has items.
 */
package com.bs.downloadmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.base.ui.fragment.SimpleFragment;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;

import app.ads.DownloadItem;
import app.ads.DownloadListAdapter;
import app.ads.DownloadPathProvider;
import app.ads.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAllFragment extends SimpleFragment {

    @BindView(R.id.elv_download)
    PinnedHeaderExpandableListView mElvDownload;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    /**
     * Age buckets filled by scanFolder; refreshList replaces each with a new list before every
     * scan, and buildSections adds these list objects themselves to groups.
     */
    List<DownloadItem> todayItems = new ArrayList<>();
    List<DownloadItem> weekItems = new ArrayList<>();
    List<DownloadItem> weekAgoItems = new ArrayList<>();
    List<DownloadItem> monthAgoItems = new ArrayList<>();
    /**
     * Holds only the non-empty buckets, index-aligned with sectionTitles, so group i is shown
     * under title i.
     */
    private List<List<DownloadItem>> groups;
    /**
     * Folder paths to scan; null until lazyLoad runs, and refreshList returns early while it is
     * null.
     */
    String[] paths;
    private List<String> sectionTitles;
    /**
     * Set in onAttach and used for inflation and string lookups; a context that is not an Activity
     * makes the cast throw ClassCastException.
     */
    private Activity activity;

    /**
     * Posting a Message with what 0 triggers a full rescan; other codes do nothing here.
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
    private DownloadListAdapter adapter;
    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_download;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

    }

    @Override
    public void lazyLoad() {
        // refreshList reads paths, so they are fetched before the first refresh.
        paths = DownloadPathProvider.getDownloadPaths();
        refreshList();
    }

    public void refreshList() {
        // Reallocating the lists instead of clearing them leaves the lists held by the previous
        // adapter untouched until setAdapter replaces it.
        groups = new ArrayList<>();
        todayItems = new ArrayList<>();
        weekItems = new ArrayList<>();
        weekAgoItems = new ArrayList<>();
        monthAgoItems = new ArrayList<>();
        // Returning here skips every view update, so the list keeps whatever adapter an earlier
        // refresh set.
        if (paths == null) {
            return;
        }

        for (String s : paths
                ) {
            scanFolder(s);
        }
        // buildSections appends to groups, so it has to follow both the reset above and the
        // complete scan.
        buildSections();
        // Inflated with the list as parent for layout parameters but not attached; each refresh
        // installs a new header.
        View mListHeaderView = activity.getLayoutInflater().inflate(R.layout.item_group, mElvDownload, false);
        mElvDownload.setHeaderView(mListHeaderView);
        // When every section is empty, an empty adapter replaces the previous one and the empty
        // image is shown.
        adapter = new DownloadListAdapter(groups, sectionTitles, activity, mElvDownload);
        mElvDownload.setAdapter(adapter);
        mIvEmpty.setVisibility(sectionTitles.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        if (sectionTitles.size() > 0) {
            // Every group is expanded so all items are visible without tapping a section header.
            for (int i = 0; i < groups.size(); i++) {
                mElvDownload.expandGroup(i);
            }
        }

    }

    /**
     * Adds each supported regular file directly inside folderPath to one age bucket; subfolders
     * are not entered, and a missing folder or a null listFiles result adds nothing.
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
                    long date = file.lastModified();
                    long period = System.currentTimeMillis() - date;
                    DownloadItem item = new DownloadItem();
                    // Suffix checks run in order and the first match wins; a path matching none of
                    // them gets the What'sApp label.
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
                    String name = file.getName();
                    item.setName(name);
                    item.setSelected(false);
                    // The path is rebuilt from folder and name, e.g. "/sdcard/Download" and
                    // "a.pdf" give "/sdcard/Download/a.pdf".
                    item.setPath(folderPath + File.separator + file.getName());
                    long length = file.length();
                    String str = FileUtils.formatSize(length);
                    item.setSizeText(str);
                    // Format checks are case-sensitive; e.g. a.pdf becomes a document, b.jpg
                    // media, and c.zip or d.apk fall through to other.
                    if (name.endsWith(".txt") || name.endsWith(".docx") || name.endsWith(".pdf")) {
                        item.setFormat(getResources().getString(R.string.document));
                    } else if (name.endsWith(".png") || name.endsWith(".JPG") || name.endsWith("jpeg") || name.endsWith("jpg") || name.endsWith(".mp3") || name.endsWith(".mp4") || name.endsWith(".avi")) {
                        item.setFormat(getResources().getString(R.string.media));
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                    } else {
                        item.setFormat(getResources().getString(R.string.other));
                    }

                    // Group by age: one day, one week, thirty days, older
                    if (period <= 86400000 * 1) {
                        // Reached when period is at most one day (86,400,000 ms), including a
                        // future lastModified that makes period negative; a file changed three
                        // days ago (259,200,000 ms) skips this and lands in weekItems.
                        todayItems.add(item);
                    } else if (period > 86400000 && period <= 86400000 * 7) {
                        weekItems.add(item);
                    } else if (period > 604800000L && period < 86400000L * 30) {
                        // Thirty days is exclusive here: a period of exactly 2,592,000,000 ms
                        // falls through to monthAgoItems.
                        weekAgoItems.add(item);
                    } else {
                        // Also receives files whose lastModified returned 0, since period is then
                        // the full current epoch time.
                        monthAgoItems.add(item);
                    }
                }


            }

        }
    }

    /**
     * Adds only non-empty buckets, in fixed newest-to-oldest order, pairing each with its title;
     * e.g. with only today and month-old files, groups holds two lists and sectionTitles the today
     * and amonth_ago strings.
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
     * Matching is a case-sensitive suffix test, so .JPG and .jpg need separate entries; the last
     * two entries have no leading dot and match any name ending in those letters.
     */
    public boolean isSupportedFile(String name) {
        String[] supports = {".txt", ".png", ".JPG", ".jpg", ".pdf", ".docx", ".jpeg", ".zip", ".apk", ".mp3", "mp4", "avi"};
        for (int i = 0; i < supports.length; i++) {
            if (name.endsWith(supports[i])) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping queued messages stops a pending what 0 message from calling refreshList after
        // the views are gone; the field is then null, so code posting to it afterwards has to
        // check for null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}

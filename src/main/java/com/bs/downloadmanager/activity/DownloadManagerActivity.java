/*
 * Shows five download tabs in a ViewPager and handles three toolbar clicks: back, open the app
 * manager, and delete. Delete removes the files named in filePaths. It then sends message 0 to the
 * handler of the fragment on the current tab, so that fragment rescans and rebuilds its list. The
 * delete branch casts fragments by index, so it depends on the order set in initFragments.
 */
package com.bs.downloadmanager.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.ui.adapter.VPFragmentAdapter;
import com.bs.downloadmanager.fragment.BluetoothFragment;
import com.bs.downloadmanager.fragment.DocumentFragment;
import com.bs.downloadmanager.fragment.DownloadAllFragment;
import com.bs.downloadmanager.fragment.MediaFragment;
import com.bs.downloadmanager.fragment.OtherFragment;

import app.ads.FirebaseEventLogger;
import app.ads.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends SimpleActivity {

    @BindView(R.id.rl_toolbar_download)
    RelativeLayout mRlToolbarDownload;
    @BindView(R.id.tabs_download)
    TabLayout mTabsDownload;
    @BindView(R.id.vp_download)
    ViewPager mVpDownload;
    @BindView(R.id.tv_remove_download)
    Button mTvRemoveDown;
    @BindView(R.id.iv_download)
    ImageView mIvDownloadBack;
    @BindView(R.id.rl_appmanager)
    RelativeLayout mRlAppManager;

    private List<Fragment> fragments;
    private List<String> tabTitles;
    private VPFragmentAdapter pagerAdapter;
    /**
     * Public, so any code holding this activity can change it, and delete acts on whatever the
     * list holds at the moment of the tap.
     */
    public List<String> filePaths;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initData(Bundle bundle) {
        filePaths = new ArrayList<>();
        // initFragments must run first because it creates pagerAdapter. setupWithViewPager comes
        // last so the tabs take their titles from the adapter already attached.
        initFragments();
        mVpDownload.setAdapter(pagerAdapter);
        // With the limit equal to the page count (5), no tab's fragment is torn down while
        // swiping, so its bound views stay in place for the refresh message sent on delete.
        mVpDownload.setOffscreenPageLimit(fragments.size());
        mTabsDownload.setupWithViewPager(mVpDownload);

        FirebaseEventLogger.getInstance(activity).logActionEvent("show_activity","downloadmanager_activity");

    }

    @OnClick({R.id.iv_download, R.id.rl_appmanager, R.id.tv_remove_download})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                finish();
                break;
            case R.id.rl_appmanager:
                // Opens the app manager, logs the click, then finishes this screen.
                AppManagerActivity.start(this, null, 1);
                FirebaseEventLogger.getInstance(activity).logStringEvent("downloadmanager_activity","click","app_manager");
                finish();
                break;
            case R.id.tv_remove_download:
                int currentItem = mVpDownload.getCurrentItem();
                // An empty list skips both the deletion and the refresh, so the current tab is not
                // reloaded.
                if (filePaths.size() > 0) {
                    for (int i = 0; i < filePaths.size(); i++) {
                        // Blank entries are skipped, and only paths that are existing regular
                        // files are deleted, so directory paths are left alone.
                        if (!StringUtils.isEmpty(filePaths.get(i))) {
                            File file = new File(filePaths.get(i));
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // Only the visible tab is refreshed. Index 0 is all, 1 media, 2 document, 3
                    // bluetooth and 4 other, in the same order as initFragments. Message 0 makes
                    // that fragment call loadFiles again, and the other tabs keep their previous
                    // lists.
                    if (currentItem == 0) {
                        DownloadAllFragment allFragment = (DownloadAllFragment) fragments.get(0);
                        if (allFragment.handler != null) {
                            allFragment.handler.sendEmptyMessage(0);
                        }
                    } else if (currentItem == 1) {
                        MediaFragment mediaFragment = (MediaFragment) fragments.get(1);
                        mediaFragment.handler.sendEmptyMessage(0);
                    } else if (currentItem == 2) {
                        DocumentFragment documentFragment = (DocumentFragment) fragments.get(2);
                        documentFragment.handler.sendEmptyMessage(0);
                    } else if (currentItem == 3) {
                        BluetoothFragment bluetoothFragment = (BluetoothFragment) fragments.get(3);
                        bluetoothFragment.handler.sendEmptyMessage(0);
                    } else if (currentItem == 4) {
                        OtherFragment otherFragment = (OtherFragment) fragments.get(4);
                        otherFragment.handler.sendEmptyMessage(0);
                    }
                }
                break;
        }
    }

    /**
     * An existing list is cleared so a repeat call does not append a second set of five. The
     * titles must stay in the same order as the fragments because the adapter pairs them by
     * position.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        fragments.add(new DownloadAllFragment());
        fragments.add(new MediaFragment());
        fragments.add(new DocumentFragment());
        fragments.add(new BluetoothFragment());
        fragments.add(new OtherFragment());
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.all));
        tabTitles.add(getResources().getString(R.string.media));
        tabTitles.add(getResources().getString(R.string.document));
        tabTitles.add(getResources().getString(R.string.bluetooth));
        tabTitles.add(getResources().getString(R.string.other));
        pagerAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
    }

}

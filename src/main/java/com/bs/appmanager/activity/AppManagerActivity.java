/*
 * Hosts a three-page tabbed screen in a ViewPager: an uninstall page, an APK files page and a
 * permission page. Callers open it with start or startForResult, which put an optional starting
 * page in the intent and then show a full-screen ad. initData builds the page list through
 * initTabs before attaching the adapter, then selects the requested page and records usage flags
 * in preferences. The download-manager row requests storage permissions and hands this activity to
 * AppManagerPermissionAction; launchDownloadManager is the public way into openDownloadManager.
 * Deletions reported through onAppsDeleted add up into the activity result and are passed on to
 * the permission page.
 */
package com.bs.appmanager.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ui.adapter.VPFragmentAdapter;
import com.bs.appmanager.fragment.ApkFilesFragment;
import com.bs.appmanager.fragment.PermissionFragment;
import com.bs.appmanager.fragment.UninstallFragment;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.downloadmanager.activity.DownloadManagerActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;
import app.ads.AppManagerPermissionAction;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.SdCardFileObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * apk管理界面
 */
public class AppManagerActivity extends SimpleActivity {
    /**
     * Bound by AppManagerActivity_ViewBinding; these view fields hold null once unbind has run.
     */
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblAppBar;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Parallel to fragments: the title at index i labels the page at index i.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private VPFragmentAdapter pagerAdapter;
    /**
     * Requested starting page, read from the "show_index" extra in applyShowIndex.
     */
    private int showIndex;
    /**
     * Running total of deleted items over the life of this instance; it is never reset, so each
     * result carries the sum of all deletions so far.
     */
    private int deleteCount;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private boolean resultOk = false;


    /**
     * A null control becomes DefaultNoFull, so showAd can be called without a check. A negative
     * showIndex leaves the extra out, and applyShowIndex then falls back to page 0.
     */
    public static void start(Activity context, AdFullControl control, int showIndex) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, AppManagerActivity.class);
        if (showIndex >= 0) {
            intent.putExtra("show_index", showIndex);
        }
        context.startActivity(intent);


        control.showAd();
    }

    /**
     * Same as start, but uses request code 102 so the caller receives the result set in
     * onAppsDeleted, including the "deleteSize" count.
     */
    public static void startForResult(Activity context, AdFullControl control, int showIndex) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, AppManagerActivity.class);
        if (showIndex >= 0) {
            intent.putExtra("show_index", showIndex);
        }
        context.startActivityForResult(intent, 102);

        control.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before setAdapter and setOffscreenPageLimit, because it creates pagerAdapter
        // and titles; otherwise both are still null here.
        initTabs();
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.recur_anti_red));

        ToolbarHelper.setupToolbar(getResources().getString(R.string.app_manager), mToolbar, this);
        FirebaseEventLogger.getInstance(activity).logActionEvent("AppManager页面_显示", "AppManager页面_显示");
        mVp.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every page stays created while the user switches
        // tabs.
        mVp.setOffscreenPageLimit(titles.size());
        mTabs.setupWithViewPager(mVp);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only pages 0 and 1 log an event; selecting page 2 (permissions) falls to default
                // and logs nothing.
                switch (i) {
                    case 0:
                        FirebaseEventLogger.getInstance(activity).logStringEvent("app_manager", "show", "uninstall");
                        break;
                    case 1:
                        FirebaseEventLogger.getInstance(activity).logStringEvent("app_manager", "show", "apk_files");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A null intent also skips the two preference writes below, not just the page selection.
        if (getIntent() == null) {
            return;
        }
        applyShowIndex();

        PrefsHelper.putLong2("isUsedBoostTime", Long.valueOf(System.currentTimeMillis()));
        PrefsHelper.putBoolean("sp_app_manager_is_use", true);
    }


    /**
     * A missing extra reads as 0. An out-of-range value, for example 5 with 3 pages, is ignored
     * and the pager stays on its first page.
     */
    private void applyShowIndex() {
        showIndex = getIntent().getIntExtra("show_index", 0);
        if (showIndex < 0 || showIndex >= pagerAdapter.getCount()) {
            return;
        }
        mVp.setCurrentItem(showIndex);
    }


    /**
     * Page order fixes the indexes: 0 is uninstall, 1 is APK files, 2 is permissions.
     * onActivityResult relies on index 1 and onAppsDeleted on index 2. The fragment list is reused
     * on a repeat call, but titles is always rebuilt.
     */
    private void initTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>(2);
        } else {
            fragments.clear();
        }
        titles = new ArrayList<>(2);

        UninstallFragment uninstallFragment = new UninstallFragment();
        fragments.add(uninstallFragment);
        titles.add(getResources().getString(R.string.tab_title_uninstall));

        ApkFilesFragment apkFilesFragment = new ApkFilesFragment();
        fragments.add(apkFilesFragment);
        titles.add(getResources().getString(R.string.tab_title_apk_files));

        PermissionFragment permissionFragment = new PermissionFragment();
        fragments.add(permissionFragment);
        titles.add(getResources().getString(R.string.appmanager_permission));

        pagerAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragments, titles);
    }


    @OnClick({R.id.rl_downloadmanager})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_downloadmanager) {
            // Captured before the request, so the granted action can tell whether the permissions
            // were already held or were just granted.
            boolean permissionsReady = AndPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new AppManagerPermissionAction(AppManagerActivity.this, permissionsReady))
                    .onDenied(new Action() {
                        @Override
                        public void onAction(Object o) {
                            // The denied list is not read; a denial only shows a toast.
                            onDenied((List<String>) o);
                        }

                        public void onDenied(List<String> permissions) {
                            Toast.makeText(AppManagerActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .start();
        }
    }

    private void openDownloadManager(boolean valid, List<String> permissionsDenied) {
        // Starts the SD card observer only when the permissions were not already held before the
        // request.
        if (!valid) {
            SdCardFileObserver.getInstance().startWatching();
        }
        FirebaseEventLogger.getInstance(activity).logStringEvent("app_manager_activity", "click", "download_manager");
        startActivity(new Intent(AppManagerActivity.this, DownloadManagerActivity.class));
    }

    /**
     * 权限申请 launch DownloadManagerActivity
     */
    public static void launchDownloadManager(AppManagerActivity mAppManagerActivity, boolean permissionsReady, List<String> permissionsDenied) {
        // Static bridge that lets code outside the class reach the private openDownloadManager for
        // a given activity instance.
        mAppManagerActivity.openDownloadManager(permissionsReady, permissionsDenied);
    }

    /**
     * 处理启动页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1: OK sets resultOk and cancel closes this screen. Request 10012 asks the APK
        // files page to install its selection, but only when there are exactly three pages and
        // index 1 holds an ApkFilesFragment.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    resultOk = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            case 10012:
                if (fragments != null && fragments.size() == 3) {
                    Fragment fragment = fragments.get(1);
                    if (fragment != null && fragment instanceof ApkFilesFragment) {
                        ((ApkFilesFragment) fragment).installSelected();

                    }
                }
                break;

        }
        // Called for every request code after local handling, so fragments still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after super.onBackPressed has started finishing the activity.
        AdFullControl.AppManagerExitFull.showAd();
    }

    /**
     * Returns the simple class name of the visible page, for example "ApkFilesFragment" on page 1.
     * Returns null when the pager is not bound.
     */
    public String getCurrentFragmentName() {
        if (mVp != null) {
            return fragments.get(mVp.getCurrentItem()).getClass().getSimpleName();
        }
        return null;
    }


    public void onAppsDeleted(List<String> paths) {


        // Cumulative: deleting 2 items and then 3 yields deleteSize 5, and each call replaces the
        // result with the new total.
        deleteCount += paths.size();

        Intent intent = new Intent();
        intent.putExtra("deleteSize", deleteCount);
        setResult(RESULT_OK, intent);

        // The same paths are forwarded to the permission page's removeAppsByPackage, guarded by
        // both a size check and a type check.
        if (fragments.size() > 2 && fragments.get(2) instanceof PermissionFragment) {
            ((PermissionFragment) fragments.get(2)).removeAppsByPackage(paths);
        }
    }

}

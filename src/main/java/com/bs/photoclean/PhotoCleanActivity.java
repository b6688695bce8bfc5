/*
 * Hosts a four-tab photo cleanup screen: it requests storage read and write permission on
 * creation, and builds the toolbar and a ViewPager of duplicate, blurry, screenshot and own-photo
 * fragments only from the permission-granted callbacks. Fragments report their numbers back
 * through updateSizeText, updateTotalCountText and updateRemoveButton, which apply a value only
 * when the reporting name matches the simple class name of the page on screen. The remove button
 * opens a delete confirmation dialog, and on success the current page's fragment performs the
 * deletion. The activity listens on EventBus from initData until onDestroy and closes itself on a
 * message with code 61.
 */
package com.bs.photoclean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ui.adapter.VPFragmentAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.photoclean.fragment.BlurryPhotosFragment;
import com.bs.photoclean.fragment.DuplicatePhotosFragment;
import com.bs.photoclean.fragment.MyPhotoFragment;
import com.bs.photoclean.fragment.PhotoDeleteDialog;
import com.bs.photoclean.fragment.ScreenShotsFragment;
import com.yanzhenjie.permission.AndPermission;

import app.ads.EmptyDialogCallback;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FirebaseEventLogger;
import app.ads.PermissionSettingHelper;
import app.ads.PhotoContractView;
import app.ads.PhotoPresenter;
import app.ads.PrefsHelper;
import app.ads.SdCardFileObserver;
import app.ads.StringUtils;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoCleanActivity extends BaseActivity<PhotoPresenter> implements ViewPager.OnPageChangeListener, PhotoContractView {

    @BindView(R.id.tabs)
    TabLayout          mTabs;
    @BindView(R.id.abl_app_bar)
    AppBarLayout       mAblAppBar;
    @BindView(R.id.vp)
    ViewPager          mVp;
    @BindView(R.id.tv_remove)
    TextView           mTvRemove;
    @BindView(R.id.toolbar)
    Toolbar            mToolbar;
    @BindView(R.id.tv_size)
    TextView           mTvSize;
    @BindView(R.id.header_ll)
    RelativeLayout     mHeaderLl;
    @BindView(R.id.tv_unit)
    TextView           mTvUnit;
    @BindView(R.id.tv_total_count)
    TextView           mTvTotalCount;
    /**
     * Parallel lists in tab order, where an index equals the ViewPager position; onPageSelected
     * and the update methods depend on this, and both stay null until setupPagerAndTabs runs
     * inside initViews.
     */
    private List<Fragment>               fragments;
    private List<String>                 titles;
    /**
     * Prefix passed to logPrefixedEvent by the menu and page-change handlers.
     */
    private String                       pageName        = "PhotoCleaner界面";
    /**
     * Set only when permission was absent before the request, so the grant events in
     * applyPermissionResult are logged only for a grant made on this screen.
     */
    private boolean                      permissionMissing;
    private VPFragmentAdapter     pagerAdapter;

    /**
     * Launches this screen and then calls showAd on the given control, using
     * AdFullControl.DefaultNoFull when null is passed. A context that is not an Activity has no
     * task to launch into, so FLAG_ACTIVITY_NEW_TASK is added; showAd runs right after the launch
     * request, not after the screen appears.
     */
    public static void start10(Context context, AdFullControl adFullControl) {
        if(adFullControl == null){
            adFullControl=  AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, PhotoCleanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        adFullControl.showAd();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // Broadcasts the notification cancel action with the notificationName extra 14 and
        // auto-cancel set; what happens depends on the receiver of that action.
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName",
                14).putExtra("notificationAutoCancel", true));
        // The state before the request is kept in a local and handed to applyPermissionResult, so
        // the grant callback can tell a new grant from an existing one.
        boolean permission = AndPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permission) {
            permissionMissing=true;
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("F漏斗_读写权限_说明", "来源界面", "Photo清理界面");
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("F漏斗_读写权限_申请", "来源界面", "Photo清理界面");
        }


        // The request is made even when the check above passed, so view setup only ever runs from
        // a granted callback, never from a separate branch here.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> applyPermissionResult(permission, permissions))
                .onDenied(permissions -> handleDeniedPermissions(permissions))
                .start();

        // Records that the feature was used and the time of this visit.
        PrefsHelper.putBoolean("sp_photo_clean_is_use", true);
        PrefsHelper.putLong2("sp_photo_clean_is_over", System.currentTimeMillis());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The parameter is the permission state from before the request. Example: first visit without
     * permission gives permissionMissing true and is false, so both grant events are logged,
     * SdCardFileObserver starts and the views are built; a later visit with permission held logs
     * nothing, skips the observer and only builds the views.
     */
    private void applyPermissionResult(boolean is, List permsList) {
        if(permissionMissing){
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("F漏斗_读写权限_允许", "来源界面", "Photo清理界面");
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("S状态_存储权限允许", "来源界面", "Photo清理界面");
        }
        // start watching only when the permission has just been granted
        if(!is) {
            SdCardFileObserver.getInstance().startWatching();
        }
        initViews();
    }

    /**
     * If the user has permanently refused, a settings dialog offers another chance: granting there
     * builds the views, refusing logs the denial and closes the screen. Any other refusal logs the
     * denial and closes at once.
     */
    private void handleDeniedPermissions(List perms){
        if (AndPermission.hasAlwaysDeniedPermission(this, perms)) {
            PermissionSettingHelper.showPermissionDeniedDialog(this, perms
                    , new PermissionSettingHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // Unlike applyPermissionResult, this path builds the views without
                            // logging grant events or starting SdCardFileObserver.
                            initViews();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            FirebaseEventLogger.getInstance(activity)
                                    .logStringEvent("F漏斗_读写权限_拒绝", "来源界面", "Photo清理界面");
                            FirebaseEventLogger.getInstance(activity)
                                    .logStringEvent("S状态_存储权限拒绝", "来源界面", "Photo清理界面");
                            finish();
                        }
                    });
        } else {
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("F漏斗_读写权限_拒绝", "来源界面", "Photo清理界面");
            FirebaseEventLogger.getInstance(activity)
                    .logStringEvent("S状态_存储权限拒绝", "来源界面", "Photo清理界面");
            finish();
        }
    }


    /**
     * Order matters: setupPagerAndTabs creates pagerAdapter and titles, which the next lines read,
     * so it must come before setAdapter.
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(getResources().getString(R.string.photo_clean),mToolbar,this);
        setupPagerAndTabs();
        mVp.setAdapter(pagerAdapter);
        // A limit equal to the page count (4) keeps every fragment alive while switching tabs, so
        // each one can still report through the update methods when off screen.
        mVp.setOffscreenPageLimit(titles.size());
        mTabs.setupWithViewPager(mVp);
        // These resets pass the name check only if DuplicatePhotosFragment.TAG equals the simple
        // class name of the page at position 0, which is the current page right after setup.
        updateSizeText(DuplicatePhotosFragment.TAG, "0", "B");
        updateTotalCountText(DuplicatePhotosFragment.TAG, 0);
        updateRemoveButton(DuplicatePhotosFragment.TAG, "0", "0");
    }

    @Override
    public void initView2() {   //  presenter init
        // Injects this activity's dependencies, including the presenter, through the component.
        buildComponent().inject(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_clean;
    }


    /**
     * On a repeat call the old fragment list is reused and cleared and titles are replaced. Titles
     * and fragments must be added in the same order, since onPageSelected maps positions 0 to 3 to
     * duplicate, blurry, screenshot and my photos in that order.
     */
    private void setupPagerAndTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>(4);
        } else {
            fragments.clear();
        }
        titles = new ArrayList<>(4);
        titles.add(getResources().getString(R.string.dupulicate_photos).toUpperCase());
        titles.add(getResources().getString(R.string.blurry_phtotos).toUpperCase());
        titles.add(getResources().getString(R.string.screen_shots).toUpperCase());
        titles.add(getResources().getString(R.string.my_photos).toUpperCase());

        fragments.add(DuplicatePhotosFragment.newInstance());
        fragments.add(BlurryPhotosFragment.newInstance());
        fragments.add(ScreenShotsFragment.newInstance());
        fragments.add(MyPhotoFragment.newInstance());

        pagerAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // Removing before adding leaves this activity registered once even if setup runs again.
        mVp.removeOnPageChangeListener(this);
        mVp.addOnPageChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses an existing menu resource and retitles its finish item as the recycle bin entry.
        getMenuInflater().inflate(R.menu.album_menu_gallery, menu);

        MenuItem item = menu.findItem(R.id.album_menu_finish);
        item.setTitle(getResources().getString(R.string.recycle_bin));

        return true;
    }

    /**
     * Only the recycle bin item logs and opens the recycle bin; other items, including the
     * toolbar's home item, are left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.album_menu_finish) {
            FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "RecycleBin按钮");
            PhotoRecyclerActivity.start(this, null);
        }
        // The superclass still handles every item afterwards, including the recycle bin one, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Because all pages stay alive, any of them can report; a report from a page not on screen is
     * dropped. Example: Blurry is shown and Duplicate reports "12","MB", so the header stays
     * unchanged. An empty size shows "0" and an empty unit shows "B".
     */
    public void updateSizeText(String currentFragment, String size, String unit) {
        if (TextUtils.equals(fragments.get(mVp.getCurrentItem()).getClass().getSimpleName(), currentFragment)) {
            mTvSize.setText(StringUtils.isEmpty(size) ? "0" : size);
            mTvUnit.setText(StringUtils.isEmpty(unit) ? "B" : unit);
        }
    }

    public void updateTotalCountText(String currentFragment, int count) {
        if (TextUtils.equals(fragments.get(mVp.getCurrentItem()).getClass().getSimpleName(), currentFragment)) {
            // The count is formatted into the find_photo string resource.
            mTvTotalCount.setText(String.format(getResources().getString(R.string.find_photo), count));
        }
    }

    /**
     * Enabled only for a non-empty value other than "0": "0" or empty disables it, "3.5" enables
     * it. The label is rewritten with the value and unit in both cases.
     */
    public void updateRemoveButton(String currentFragment, String str, String unit) {
        if (TextUtils.equals(fragments.get(mVp.getCurrentItem()).getClass().getSimpleName(), currentFragment)) {
            if (StringUtils.isEmpty(str) || "0".equalsIgnoreCase(str)) {
                mTvRemove.setEnabled(false);
            } else {
                mTvRemove.setEnabled(true);
            }
            mTvRemove.setText(String.format(getResources().getString(R.string.remove_file_size), str, unit));
        }
    }

    /**
     * No-op; required by OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each case shows or hides the remove button, lets the newly shown fragment refresh, then logs
     * the page view under pageName.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mTvRemove.setVisibility(View.VISIBLE);
                if (fragments.get(position) instanceof DuplicatePhotosFragment) {
                    ((DuplicatePhotosFragment) fragments.get(position)).updateTitle();
                }
                FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "DupulicatePhotos界面");
                break;
            case 1:
                mTvRemove.setVisibility(View.VISIBLE);
                if (fragments.get(position) instanceof BlurryPhotosFragment) {
                    ((BlurryPhotosFragment) fragments.get(position)).updateTitle();
                }
                FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "BlurryPhotos界面");
                break;
            case 2:
                mTvRemove.setVisibility(View.VISIBLE);
                if (fragments.get(position) instanceof ScreenShotsFragment) {
                    ((ScreenShotsFragment) fragments.get(position)).reportStats();
                }
                FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "Screenshots界面");
                break;
            case 3:
                // The own-photos page offers no removal, so the button is hidden only here.
                mTvRemove.setVisibility(View.GONE);
                ((MyPhotoFragment) fragments.get(position)).reportStats();
                FirebaseEventLogger.getInstance(this).logPrefixedEvent(pageName, "MyPhotos界面");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens the confirmation dialog, registered under its tag through addDialog. The page shown
     * when the user confirms, not when tapping, picks which fragment's showDeleteDialog runs; my
     * photos has no branch, so nothing happens there.
     */
    @OnClick(R.id.tv_remove)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                addDialog(PhotoDeleteDialog.TAG, PhotoDeleteDialog.show(getSupportFragmentManager(), new EmptyDialogCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (fragments.get(mVp.getCurrentItem()) instanceof DuplicatePhotosFragment) {
                            FirebaseEventLogger.getInstance(PhotoCleanActivity.this).logActionEvent("DupulicatePhotos界面", "Delete按钮");
                            ((DuplicatePhotosFragment) fragments.get(mVp.getCurrentItem())).showDeleteDialog();
                        } else if (fragments.get(mVp.getCurrentItem()) instanceof BlurryPhotosFragment) {
                            FirebaseEventLogger.getInstance(PhotoCleanActivity.this).logActionEvent("BlurryPhotos界面", "Delete按钮");
                            ((BlurryPhotosFragment) fragments.get(mVp.getCurrentItem())).showDeleteDialog();
                        } else if (fragments.get(mVp.getCurrentItem()) instanceof ScreenShotsFragment) {
                            FirebaseEventLogger.getInstance(PhotoCleanActivity.this).logActionEvent("Screenshots界面", "Delete按钮");
                            ((ScreenShotsFragment) fragments.get(mVp.getCurrentItem())).showDeleteDialog();
                        }
                    }
                }));
                break;
        }

    }

    /**
     * Returns the simple class name of the page on screen, or null when the pager is not bound.
     */
    public String getCurrentFragmentName() {
        if (mVp != null) {
            return fragments.get(mVp.getCurrentItem()).getClass().getSimpleName();
        } else {
            return null;
        }
    }

    /**
     * Delivered on the main thread because finish touches the UI; null messages and codes other
     * than 61 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Integer> action) {
        if (action != null) {
            if (action.getCode() == 61) {
                finish();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started closing the screen.
        AdFullControl.PhotoCleanExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching the activity during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * Gives the presenter contract this activity as its context.
     */
    @Override
    public Context getContext2() {
        return this;
    }


}

/*
 * Runs the full-storage virus scan screen. initData sets up the toolbar, recommendation strip,
 * bottom ad and list, then asks the presenter to count files. The onFileCount callback stores the
 * count and starts the scan, handing the shared scanItems list to the presenter. onScanProgress
 * drives the percentage and path text, onListReady puts a header row at index 0, and
 * onScanFinished either shows the result list or moves on to the finish page. Results are removed
 * by tapping an item, by returning with request code 10000 and an MD5Entity extra, or through
 * onClearAll, and each of these can end on the finish page.
 */
package com.bs.fullscan.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.widget.FunRecommendLayout;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.fullscan.RecyclerViewAnimator;
import com.bs.fullscan.adapter.FullScanRecyclerAdapter;
import com.yanzhenjie.permission.AndPermission;

import app.ads.FirebaseEventLogger;
import app.ads.FullScanDenyAction;
import app.ads.FullScanGrantAction;
import app.ads.FullScanPresenter;
import app.ads.FullScanStarter;
import app.ads.IntentUtil;
import app.ads.NetworkUtils;
import app.ads.DensityUtil;
import app.ads.PrefsHelper;
import app.ads.StorageScanContract;
import app.ads.SdCardFileObserver;
import app.ads.StatusBarHelper;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (StorageScanContract.ScanView), the recommendation strip's listener
 * and the adapter's item-click listener, and all three sets of callbacks read or change scanItems.
 */
public class FullScanActivity extends BaseActivity<FullScanPresenter> implements FunRecommendLayout.Listener, FullScanRecyclerAdapter.OnItemClickListener, StorageScanContract.ScanView {


    @BindView(R.id.scan_view)
    AntivirusScanView mAntivirusScanView;
    @BindView(R.id.scan_rl)
    RelativeLayout scan_rl;
    @BindView(R.id.tv_scan_file_num)
    TextView mTvScanFileNum;
    @BindView(R.id.tv_scan_file_path)
    TextView mTvScanFilePath;
    @BindView(R.id.tv_scanned_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_anim_center)
    ImageView mIvAnimCenter;
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;
    @BindView(R.id.btn_remove_all)
    Button mBtnRemoveAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nestedScrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFunRecommendLayout;
    @BindView(R.id.virus_count)
    TextView mTextViewVirusCount;

    /**
     * Container that showBottomAd fills with the scanning native ad.
     */
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    /**
     * Created in initData; refreshList and onListReady attach it to the RecyclerView, and changes
     * to scanItems reach the screen only through its notifyDataSetChanged.
     */
    private FullScanRecyclerAdapter scanAdapter;
    /**
     * Results list handed both to the adapter and to presenter.startScan. After onListReady runs,
     * index 0 holds an empty ScanItem used as a header, so a size of 1 means no findings remain.
     */
    private List<ScanItem> scanItems = new ArrayList<>();
    /**
     * Total reported by onFileCount, used only for the file-count label in startScan.
     */
    private int fileCount;


    /**
     * Shows the given full-screen ad, replacing null with DefaultNoFull, and passes a
     * FullScanStarter built on the context as the ad's callback object.
     */
    public static void showFullAd2(Context context, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        adFullControl.showFullAd(new FullScanStarter(context));
    }


    /**
     * Contexts that are not an Activity get FLAG_ACTIVITY_NEW_TASK, because Android requires a new
     * task when an activity is started from outside one.
     */
    private static void launch(Context context, boolean needFinish) {
        Intent intent = new Intent(context, FullScanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.recur_anti_red));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.full_scan), mToolbar, this);
        //扫描文件名列表
        if (scanItems == null) {
            scanItems = new ArrayList<>();
        } else {
            scanItems.clear();
        }
        // The scan itself starts from the onFileCount callback, not here; an exception from
        // countFiles is only printed.
        try {
            presenter.countFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanAdapter = new FullScanRecyclerAdapter(activity, scanItems);
        scanAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewAnimator animator = new RecyclerViewAnimator();
        mRecyclerView.setItemAnimator(animator);
        // The missing-network toast is only a warning, and setup carries on.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.scan_virus_no_network_hint, Toast.LENGTH_SHORT).show();
        }
        FirebaseEventLogger.getInstance(activity).logActionEvent("show_activity", "full_scan_activity");
        //推荐
        mFunRecommendLayout.setVisibility(View.VISIBLE);
        mFunRecommendLayout.setListener(this);
        mFunRecommendLayout.autoCheckType(this, FunRecommendLayout.Type.ANTIVIRUS);
        int height = DensityUtil.dip2px(this, 100.0F);
        // When the recommendation native ad has not strictly loaded, the strip is given a fixed
        // height of 100dp in place of its layout height.
        if (!AdNativeControl.FunctionRecommentNative.isAdLoadedStrict()) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mFunRecommendLayout.setLayoutParams(param);
        }

        showBottomAd();
    }

    @Override
    public void initView2() {
        // Injects this activity's dependencies through the built component.
        buildComponent().inject(this);
    }

    @Override
    public void setStatusText(String str) {
    }

    /**
     * Resets the progress to 0 and shows the file-count and path rows before passing scanItems to
     * the presenter.
     */
    private void startScan() {
        mTvScanFileNum.setText(fileCount + " " + getResources().getString(R.string.files));
        mAntivirusScanView.setTextViewProgress("0");
        mTvScanFileNum.setVisibility(View.VISIBLE);
        mTvScanFilePath.setVisibility(View.VISIBLE);
        presenter.startScan(scanItems);
    }

    private void showBottomAd() {
        AdNativeControl.AntivirusScaningNative.showAd(bottom_sheet, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_scan;
    }


    /**
     * Stopping the rotation here and restarting it in onResume keeps it running only while the
     * screen is in front, including on the first resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止扫描view旋转动画
        mAntivirusScanView.stopRotate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAntivirusScanView.startRotate();
    }

    /**
     * Hides the scan animation views and slides the results scroll view up from 300dp below its
     * place to its place over 800 ms; the listener callbacks are empty.
     */
    private void showResultList() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAntivirusScanView.setVisibility(View.INVISIBLE);
        mLlCenter.setVisibility(View.INVISIBLE);
        mIvAnimCenter.clearAnimation();
        mIvAnimCenter.setVisibility(View.GONE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mNestedScrollView, "translationY", DensityUtil.dip2px(this, 300.0F), 0.0F);
        objectAnimator.setDuration(800);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * With an empty or null list nothing is redrawn, and the virus count keeps its last value.
     * The count leaves out the header row that onListReady puts first.
     */
    private void refreshList() {
        boolean isShowRecycle = false;
        if (scanItems != null && scanItems.size() > 0) {
            isShowRecycle = true;
            mTextViewVirusCount.setText("" + (scanItems.size() - 1));
        }
        if (isShowRecycle) {
            mRecyclerView.setAdapter(scanAdapter);
            scanAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Remove-all asks the presenter to save the infected records and logs the click; the generated
     * binding wires this through a debouncing listener.
     */
    @OnClick(R.id.btn_remove_all)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_remove_all:
                presenter.saveInfectedRecords();
                FirebaseEventLogger.getInstance(activity).logStringEvent("full_scan_activity", "click", "remove_all");
                break;
        }
    }

    /**
     * The percentage is progress*100/total, clamped to 1..100 so a running scan never shows 0. For
     * example, 3 of 400 gives 300/400 = 0, which is raised to 1, and 200 of 400 gives 50. When
     * progress reaches total the view shows 100, and a total of 0 or less skips the percentage and
     * updates only the path. The null check returns early once the binding has cleared the view
     * fields.
     */
    @Override
    public void onScanProgress(ScanItem scanItem, int progress, int total) {
        try {
            if (mTvScanFilePath == null) {
                return;
            }
            if (total <= 0) {
                mTvScanFilePath.setText(scanItem.file.getAbsolutePath() + scanItem.file.getName());
            } else {
                if (progress >= total) {
                    mAntivirusScanView.setTextViewProgress(String.valueOf(100));
                    mTvScanFilePath.setText(scanItem.file.getAbsolutePath() + scanItem.file.getName());
                } else {
                    if (total != 0) {
                        int value = progress * 100 / total;
                        if (value <= 0) {
                            value = 0;
                        }

                        if (value < 1) {
                            value = 1;
                        }
                        if (value > 100) value = 100;
                        mAntivirusScanView.setTextViewProgress(String.valueOf(value));
                        mTvScanFilePath.setText(scanItem.file.getAbsolutePath() + scanItem.file.getName());
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any item in scanItems, the header included, shows the results list and logs the size. An
     * empty list, with no header added, sends the user straight to the finish page.
     */
    @Override
    public void onScanFinished() {
        mAntivirusScanView.setVisibility(View.VISIBLE);
        mAntivirusScanView.setTextViewProgress("100");
        mTvScanFileNum.setVisibility(View.GONE);
        mTvScanFilePath.setVisibility(View.GONE);
        if (scanItems.size() > 0) {
            refreshList();
            showResultList();
            FirebaseEventLogger.getInstance(activity).logStringEvent("full_scan_activity", "result", "count = " + scanItems.size());
        } else {
            goToFinishPage();
            FirebaseEventLogger.getInstance(activity).logStringEvent("full_scan_activity", "result", "save");
        }
    }

    /**
     * Inserts an empty ScanItem at index 0 as the header row, then reattaches the adapter so the
     * new row is drawn.
     */
    @Override
    public void onListReady(List<ScanItem> list) {
        scanItems.add(0, new ScanItem());
        mRecyclerView.setAdapter(scanAdapter);
        scanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanError() {
        Toast.makeText(activity, "scan  error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 10000 with RESULT_OK and data carrying an MD5Entity under
        // "entity".
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            MD5Entity md5Entity = data.getParcelableExtra("entity");
            if (md5Entity != null) {
                String md5 = md5Entity.getMD5();
                // Only the first item with a matching md5 is removed. Items whose md5 is null,
                // such as the placeholder row, are skipped.
                for (int i = 0; i < scanItems.size(); i++) {
                    ScanItem tpScanItem = scanItems.get(i);
                    if (tpScanItem.md5 != null && tpScanItem.md5.equals(md5)) {
                        scanItems.remove(i);
                        break;
                    }
                }

                // Leaves only when the list is fully empty, whereas onItemClick leaves as soon as
                // only the header is left.
                if (scanItems.size() <= 0) {
                    goToFinishPage();
                } else {
                    refreshList();
                }
            }
        }
    }

    /**
     * Empties the list, refreshes the adapter if it exists, and always goes on to the finish page.
     */
    @Override
    public void onClearAll() {
        scanItems.clear();
        if (scanAdapter != null)
            scanAdapter.notifyDataSetChanged();
        goToFinishPage();

    }

    @Override
    public void onFileCount(int fileCount) {
        this.fileCount = fileCount;
        startScan();
    }

    /**
     * Marks the full scan as used in preferences, opens the finish screen with the
     * FullScanFinishEnterFull ad control, and closes this screen so Back does not return here.
     */
    private void goToFinishPage() {
        PrefsHelper.putBoolean("sp_full_screen_is_use", true);
        FullScanFinishActivity.start(activity, AdFullControl.FullScanFinishEnterFull);
        finish();
    }


    /**
     * Does not call super; it closes this screen first and then shows the exit full-screen ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        AdFullControl.FullScanExitFull.showAd();
    }

    @Override
    public void onCheckClickListener(Intent intent, FunRecommendLayout.Type type) {
        // BATTERYWHIT asks to ignore battery optimization. RESIDENTNOTI saves its preference,
        // starts DisplayNoticeService and confirms with a toast. Apart from the type, a non-null
        // intent is then launched, either directly or after a storage permission request.
        if (type != null) {
            if (type == FunRecommendLayout.Type.BATTERYWHIT) {
                MainActivity.requestIgnoreBatteryOptimization(this);
            }
            if (type == FunRecommendLayout.Type.RESIDENTNOTI) {
                PrefsHelper.putBoolean("sp_is_residentnotification", true);
                IntentUtil.startIntentSafely(this, new Intent(this, DisplayNoticeService.class));
                ToastUtil.showToastWithDuration(this, this.getResources().getString(R.string.open_success), Toast.LENGTH_SHORT);
            }
        }
        if (intent != null) {
            // The needPermission extra defaults to true, so intents without it go through the
            // permission request. first1 records whether both storage permissions were already
            // held before asking, and it is handed to the grant action.
            if (intent.getBooleanExtra("needPermission", true)) {
                boolean first1 = AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                AndPermission.with(this).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new FullScanGrantAction(this, first1, intent))
                        .onDenied(new FullScanDenyAction(this)).start();
            } else {
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Starts the SD card file watcher only when first is false, that is, when the permissions were
     * not held before the request. It then opens the target and closes this screen.
     */
    private void launchAfterWatch(boolean first, Intent intent, List permissions) {
        if (!first) {
            SdCardFileObserver.getInstance().startWatching();
        }
        startActivity(intent);
        finish();
    }

    private void showRandHint(List denies) {
        Toast.makeText(this, R.string.need_rand, Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes the tapped item's file when it has one and logs only a successful delete; the row is
     * removed either way. With [header, a, b], tapping a leaves [header, b]. Tapping b then leaves
     * [header], size 1, which sets the same preference and opens the finish page as goToFinishPage
     * does.
     */
    @Override
    public void onItemClick(int i) {
        ScanItem scanItem = scanItems.get(i);
        File file = scanItem.getFile();
        if (file != null && file.delete()) {
            FirebaseEventLogger.getInstance(this).logActionEvent("FullScanFinish_delete_file", file.getAbsolutePath());
        }
        scanItems.remove(i);
        scanAdapter.notifyDataSetChanged();
        if (scanItems.size() == 1) {
            PrefsHelper.putBoolean("sp_full_screen_is_use", true);
            FullScanFinishActivity.start(activity, AdFullControl.FullScanFinishEnterFull);
            finish();
        }
    }

    /**
     * Public static bridges, here and in showRandHintFor, let code outside this class reach the
     * private launchAfterWatch and showRandHint.
     */
    public static void launchAfterWatchFor(FullScanActivity activity, boolean first, Intent intent,
                                           List permissions) {
        activity.launchAfterWatch(first, intent, permissions);
    }

    public static void openFullScan(Context context, boolean needFinish) {
        launch(context, needFinish);
    }

    public static void showRandHintFor(FullScanActivity activity, List denies) {
        activity.showRandHint(denies);
    }

    /**
     * Returns the activity itself as the Context the scan contract asks for.
     */
    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * Plain holder for one scan row. The header row that onListReady inserts has every field null,
     * which is why the md5 match in onActivityResult checks for null and onItemClick checks the
     * file for null.
     */
    public static class ScanItem {
        public File file;
        public String md5;
        public ApplicationInfo applicationInfo;
        public String name;
        public Drawable icon;
        public VirusResponse response;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public ApplicationInfo getApplicationInfo() {
            return applicationInfo;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public VirusResponse getResponse() {
            return response;
        }

        public void setResponse(VirusResponse response) {
            this.response = response;
        }
    }
}

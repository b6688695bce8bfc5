/*
 * Lets the user pick which apps the lock should protect. A loading view is shown while the
 * presenter loads the app list. showSelectedApp then fills a RecyclerView through
 * ProtectAppAdapter, with the already locked apps preselected. This activity is the adapter's
 * listener, so onItemChecked re-reads the selected count to refresh the button and header text.
 * Pressing protect saves the locked package names to preferences, logs how many there are, opens
 * SetPasswordActivity and closes this screen.
 */
package com.bs.applock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bestgo.adsplugin.views.GifView;
import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.applock.bean.MultiAppItem;
import com.bs.applock.ui.adapter.ProtectAppAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AppSelectContract;
import app.ads.AppSelectModel;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;

public class ProtectAppActivity extends BaseActivity<AppSelectModel> implements ProtectAppAdapter.OnItemCheckedListener, AppSelectContract.AppSelectViewContract {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_app_privacy_issues_size)
    TextView mTvAppPrivacyIssuesSize;
    @BindView(R.id.rv_app_list)
    RecyclerView mRvAppList;
    @BindView(R.id.btn_protect)
    Button mBtnProtect;
    @BindView(R.id.ll_bg_lock)
    LinearLayout mLlBgLock;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.iv_preview_gif)
    GifView mIvPreviewGif;
    /**
     * Mirrors the adapter's selection count. It starts at 0, so the texts show 0 until the list
     * arrives.
     */
    private int selectedCount = 0;
    /**
     * Stays null until showSelectedApp runs. The click handler returns early in that case.
     */
    private ProtectAppAdapter appAdapter;
    private String pageName = "AppLock初始化界面";

    public static void start(Context context, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, ProtectAppActivity.class);
        // Unlike the other starters, this one adds FLAG_ACTIVITY_NEW_TASK only when the Context is
        // not an Activity, which is the case that needs it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sendBroadcast(new Intent("com.bs.common.notification.cancel")
                .putExtra("notificationName", 16)
                .putExtra("notificationAutoCancel", true));
        // The button stays disabled until the list has loaded, so it cannot be pressed before an
        // adapter exists.
        mBtnProtect.setEnabled(false);
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.initToolbarWithTitle(getResources().getString(R.string.app_lock), mToolbar, this);
        updateButtonText();
        mIvPreviewGif.setGifResource(R.mipmap.gif_applock);
        mLvLoading.setVisibility(View.VISIBLE);
        mRvAppList.setVisibility(View.GONE);
        // The result comes back through showSelectedApp, which swaps the loading view for the
        // list.
        presenter.loadAppList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protect_app;
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public void showSelectedApp(AppSelectModel.AppItem data) {
        mBtnProtect.setEnabled(true);
        // A new adapter is built on each call. Its selection is preset from the stored locked
        // apps.
        appAdapter = new ProtectAppAdapter(data.getAppList());
        appAdapter.setSelectedList(data.getLockedAppList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvAppList.setLayoutManager(layoutManager);
        mRvAppList.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(this);
        // The count comes from the locked list rather than the adapter; for example, 3 locked apps
        // make both texts show "3".
        selectedCount = data.getLockedAppList().size();
        updateButtonText();

        mLvLoading.setVisibility(View.GONE);
        mRvAppList.setVisibility(View.VISIBLE);
    }

    private void updateButtonText() {
        // The count is turned into a String before formatting. The header goes through
        // Html.fromHtml so that markup in the string resource is rendered.
        mBtnProtect.setText(String.format(getResources().getString(R.string.protect_btn_count), "" + selectedCount));
        mTvAppPrivacyIssuesSize.setText(Html.fromHtml(String.format(getResources().getString(R.string.app_privacy_issues), "" + selectedCount)));
    }

    @Override
    public void onItemChecked(MultiAppItem item, boolean isChecked) {
        // Both arguments are ignored; the adapter is the single source of the count.
        selectedCount = appAdapter.getSelectedCount();
        updateButtonText();
    }

    @OnClick(R.id.btn_protect)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_protect) {
            if (appAdapter == null) {
                return;
            }
            ArrayList<String> selectedList = new ArrayList<>();
            // Entries whose locked flag is false are skipped. For example, if 3 of the selected
            // entries are locked, 3 package names are stored and the event logs "3".
            for (MultiAppItem entity : appAdapter.getSelectedList()) {
                if (entity.isLocked()) {
                    selectedList.add(entity.getPackageName());
                }
            }
            PrefsHelper.setLockedPackages(selectedList.toArray(new String[0]));
            FirebaseEventLogger.getInstance(this).logStringPairEvent(pageName, "加锁按钮", "个数", selectedList.size() + "");
            SetPasswordActivity.start(this, AdFullControl.SetPasswordEnterFull);
            // Closing this screen removes it from the back stack, so leaving the password screen
            // does not return here.
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(this).logSimpleEvent(pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after super has handled the back press.
        AdFullControl.ProtectAppExitFull.showAd();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}

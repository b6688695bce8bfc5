/*
 * Presents the security-level screen as a RecyclerView list of header, body and ad entries
 * rendered by a MultiTypeAdapter. The presenter loads the entries and hands them back through
 * onItemsLoaded, which replaces the whole list; loading runs in initData and again on every
 * resume. Taps on body entries arrive in onItemClick as an action code, and each code opens a
 * feature screen, requests the usage-access permission or opens accessibility settings, with an
 * analytics event logged. Entry goes through start, which passes a SecurityLevelNetworkAction to a
 * full-screen ad control, and leaving triggers an exit ad in onDestroy.
 */
package com.bs.antivirus.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.SecurityLevelBean;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.adapter.SecurityLevelAdItem;
import com.bs.antivirus.ui.main.adapter.SecurityLevelBodayItem;
import com.bs.antivirus.ui.main.adapter.SecurityLevelHeadItem;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.network_protect.NetProtectActivity;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.FirebaseEventLogger;
import app.ads.ItemListContract;
import app.ads.SecurityLevelNetworkAction;
import app.ads.SecurityLevelPresenter;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;
import app.ads.SettingsOperator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SecurityLevelActivity extends BaseActivity<SecurityLevelPresenter> implements SecurityLevelBodayItem.ItemClickListener, ItemListContract.ItemListView {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private MultiTypeAdapter adapter;
    boolean needsRefresh = false;
    /**
     * Used as the page-view event name on resume and as the prefix for the button events in
     * onItemClick.
     */
    private String pageName = "安全等级界面";

    public static void start(final Context activity, AdFullControl adFullControl) {
        // A null control falls back to DefaultNoFull, so callers without an ad choice can pass
        // null.
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        adFullControl.showFullAd(new SecurityLevelNetworkAction(activity));
    }

    private static void launchActivity(final Context context, final boolean inChecking) {
        final Intent intent = new Intent(context, SecurityLevelActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_level;
    }

    @Override
    public void initView2() {
        buildComponent().inject(SecurityLevelActivity.this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 11).putExtra("notificationAutoCancel", true));
        StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.security_level), mToolbar, this);
        adapter = new MultiTypeAdapter();
        SecurityLevelBodayItem bodyItem = new SecurityLevelBodayItem(this);
        SecurityLevelHeadItem headItem = new SecurityLevelHeadItem(this);
        SecurityLevelAdItem adItem = new SecurityLevelAdItem(this);
        bodyItem.setOnItemClickListener(this);
        // The adapter picks a binder by each item's class, so every item the presenter delivers
        // must be a LevelData, a SecurityLevelBean or an AdData.
        adapter.register(SecurityLevelHeadItem.LevelData.class, headItem);
        adapter.register(SecurityLevelBean.class, bodyItem);
        adapter.register(SecurityLevelAdItem.AdData.class, adItem);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
        // onResume also calls loadItems, so the list is refreshed each time the screen returns to
        // the foreground.
        presenter.loadItems();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onItemClick(int section, int action) {
        // Only action selects the branch: section is not read, and codes outside 0 to 4 do
        // nothing. For example, action 2 opens call blocking with its entry ad control.
        switch (action) {
            case 0:
                AntivirusScanActivity.start(this, AdFullControl.AntivirusScanEnterFull);
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "启用安全检查按钮");
                break;
            case 1:
                // The explanation event goes through the application instance, while the request
                // event uses the activity; both tag 来源界面 with 安全等级.
                FirebaseEventLogger.getInstance(MyApplication.getInstance()).logStringEvent("F漏斗_USAGE权限_说明", "来源界面", "安全等级");
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_USAGE权限_申请", "来源界面", "安全等级");

                // Results come back to the three handlers below.
                SpecialPermission.with(SecurityLevelActivity.this)
                        .usageState()
                        .onStarted(this::showPermissionGuide)
                        .onGranted(this::onPermissionGranted)
                        .onDenied(this::onPermissionDenied)
                        .start();
                // This button event is logged as soon as the request has been started, whatever
                // its outcome.
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "启用Usage权限按钮");
                break;
            case 2:
                CallBlockActivity.start(this, AdFullControl.CallBlockEnterFull);
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "启用通话管理按钮");
                break;
            case 3:
                NetProtectActivity.start(this, AdFullControl.NetProtectEnterFull);
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "启用实时保护按钮");
                break;
            case 4:
                SettingsOperator.openAccessibilitySettings(this);
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "启用辅助权限按钮");
                break;
        }
    }

    /**
     * The Void parameter only matches the callback's shape; the guide screen is given the
     * usage-permission text and the app name.
     */
    private void showPermissionGuide(final Void data) {
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_USAGE权限_跳转到系统界面", "来源界面", "安全等级");
        PermissionGuideActivity.start(activity, new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name));
    }

    private void onPermissionGranted(final Void data) {
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_USAGE权限_允许", "来源界面", "安全等级");
    }

    private void onPermissionDenied(final Void data) {
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_USAGE权限_拒绝", "来源界面", "安全等级");
    }

    @Override
    public void onItemsLoaded(Items ads) {
        adapter.setItems(ads);
        // notifyDataSetChanged rebinds every row, because setItems alone does not tell the
        // RecyclerView what changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit ad is requested after the base teardown, each time this screen is destroyed.
        AdFullControl.SecurityLevelExitFull.showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadItems();
        // Logs the page-view event on every resume, not only on first display.
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
    }

    // Entry points for the permission and launch actions outside this class
    public static void accessShowPermissionGuide(SecurityLevelActivity activity, Void data) {
        activity.showPermissionGuide(data);
    }

    public static void accessPermissionGranted(SecurityLevelActivity activity, Void data) {
        activity.onPermissionGranted(data);
    }

    public static void accessPermissionDenied(SecurityLevelActivity activity, Void data) {
        activity.onPermissionDenied(data);
    }

    public static void accessLaunchActivity(Context context, boolean inChecking) {
        // inChecking is passed through unchanged to the private launcher.
        launchActivity(context, inChecking);
    }
}

/*
 * Shows the running real-time protection screen: uptime and a counter read from preferences, a
 * grid of browser apps, an ad slot, and links to history and to disabling protection. The
 * presenter loads the browsers and hands them back through showBrowserList, which fills the
 * adapter and the package list the VPN is started with. Toggling a browser edits that list, saves
 * the choice through the presenter, stops the VPN and goes through requestVpnPermission. The grant
 * path ends in onActivityResult, which restarts LocalVpnService with the current packages, or
 * leaves it stopped when none remain.
 */
package com.bs.network_protect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.VpnService;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.WaveView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.network_protect.adapter.BrowserListAdapter;
import com.bs.shadowsocks.core.LocalVpnService;

import app.ads.BrowserListContract;
import app.ads.BrowserListPresenter;
import app.ads.PrefsHelper;
import app.ads.DateTimeUtils;
import app.ads.ToolbarHelper;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NetEbableActivity extends BaseActivity<BrowserListPresenter>
    implements BrowserListAdapter.OnItemCheckListener, BrowserListContract.View2 {
  /**
   * Holds only BrowserItem rows, each drawn by the BrowserListAdapter registered in initData.
   */
  private MultiTypeAdapter adapter;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.wave_view) WaveView waveView;
  @BindView(R.id.time) TextView time;

  @BindView(R.id.counts) TextView countsTextView;

  @BindView(R.id.recyclerview_bro) RecyclerView recyclerviewBro;

  @BindView(R.id.disableButton) Button disableButton;
  @BindView(R.id.history) ImageView mImageViewHistory;
  @BindView(R.id.ad_fr) FrameLayout mFrameLayoutAd;
  /**
   * Stays null until showBrowserList runs, which onActivityResult checks for. Holds the packages
   * handed to LocalVpnService.start.
   */
  private List<String> browserNames;
  /**
   * Page label used as the event name for screen views and button presses on this screen.
   */
  private String eventPage="实时保护成功界面";

  /**
   * Opens this screen and then shows the given full-screen ad; a null ad is replaced by
   * DefaultNoFull before showAd is called.
   */
  public static void start(Activity activity, AdFullControl ad){
    if (ad == null) ad = AdFullControl.DefaultNoFull;
    activity.startActivity(new Intent(activity,NetEbableActivity.class));
    ad.showAd();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_net_ebable;
  }

  @Override public void initData(Bundle savedInstanceState) {
    StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.recur_green));
    ToolbarHelper.setupToolbar(getResources().getString(R.string.realtime_protection), toolbar, this);

    // The adapter must exist before loadBrowserList runs, since the presenter's showBrowserList
    // writes into it.
    adapter = new MultiTypeAdapter();
    BrowserListAdapter binder = new BrowserListAdapter();
    binder.setOnItemClickListener(this);
    adapter.register(BrowserListAdapter.BrowserItem.class, binder);
    // Three browser tiles per row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerviewBro.setLayoutManager(layoutManager);
    recyclerviewBro.setAdapter(adapter);
    // Turns off the list's own nested scrolling so it scrolls together with its parent.
    recyclerviewBro.setNestedScrollingEnabled(false);
    startWaveAnimation();
    presenter.loadBrowserList();
    updateStats();
  }

  /**
   * Elapsed time is now minus the stored netdetection_start_time; when the key is absent the
   * default is the current time, so the shown duration is about zero. Example: a start stored
   * 90,000 ms before now gives formatDuration a 90,000 ms span. The counter shows
   * netdetection_start_counts, or 0 if unset.
   */
  private void updateStats() {
    Long tsLong = PrefsHelper.getLong("netdetection_start_time",System.currentTimeMillis());
    String timeLong = DateTimeUtils.formatDuration(this,System.currentTimeMillis()-tsLong);
    time.setText(timeLong);

    int counts = PrefsHelper.getInt("netdetection_start_counts",0);
    // Concatenation turns the int into text, since setText(int) would treat the number as a
    // resource id.
    countsTextView.setText(counts+"");

  }

  /**
   * Runs when a browser tile's check changes. The list is edited first, then the VPN is stopped
   * and the permission path restarts it, so the restart receives the edited package list.
   */
  @Override public void onItemCheckChanged(int position, String packageName, boolean isChecked) {
    FirebaseEventLogger.getInstance(this).logStringEvent("NetEbableActivity页面_check点击)","NetEbableActivity",String.valueOf(isChecked));
    if (isChecked) {
      browserNames.add(packageName);
    } else {
      browserNames.remove(packageName);
    }
    presenter.saveAppProtection(packageName, isChecked);
    stopVpnService();
    requestVpnPermission();
  }

  @Override public void initView2() {
    buildComponent().inject(this);
  }

  @Override public Context getContext2() {
    return this;
  }

  private void startWaveAnimation() {
    //设置整个动画时长
    waveView.setDuration(2 * 1000);
    //设置填充样式
    waveView.setStyle(Paint.Style.FILL);
    //设置波纹颜色
    waveView.setColor(Color.WHITE);

    //设置插值器
    waveView.setInterpolator(new LinearOutSlowInInterpolator());

    //开始动画
    waveView.start();
  }

  /**
   * browserNames is rebuilt from the package of every item passed in, so after each load the VPN
   * list holds all listed packages.
   */
  @Override public void showBrowserList(List<BrowserListAdapter.BrowserItem> items) {

    // Copies into a fresh Items list so the adapter does not hold the caller's list.
    Items newDatas = new Items();
    newDatas.addAll(items);
    adapter.setItems(newDatas);
    adapter.notifyDataSetChanged();

    browserNames = new ArrayList<>();
    for (int i = 0, size = items.size(); i < size; i++) {
      browserNames.add(items.get(i).getPackageName());
    }
  }

  /**
   * Both bound views route here and are told apart by id.
   */
  @OnClick({ R.id.disableButton, R.id.history}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.history:
        UnSafeHistoryActivity.start(this, AdFullControl.UnSafeHistoryEnterFull);
        FirebaseEventLogger.getInstance(this).logActionEvent("NetEbableActivity页面_history点击)","NetEbableActivity");
        break;
      case R.id.disableButton:
        // Disabling stops the VPN and clears net_detection before switching back to the intro
        // screen and closing this one.
        stopVpnService();
        PrefsHelper.putBoolean("net_detection", false);
        NetProtectActivity.start(this, AdFullControl.NetProtectEnterFull);
        finish();
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(eventPage,"禁用按钮");
        break;
    }
  }

  /**
   * VpnService.prepare returns null when the app already holds VPN consent. That branch calls
   * onActivityResult directly with RESULT_OK, so both paths meet in the same start logic. Request
   * code 1 must match the check in onActivityResult.
   */
  public void requestVpnPermission() {
    Intent intent = VpnService.prepare(this);
    if (intent != null) {
      startActivityForResult(intent, 1);
    } else {
      onActivityResult(1, RESULT_OK, null);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The native ad is placed in mFrameLayoutAd on every resume, and onPause empties the frame, so
    // each resume starts from an empty container.
    AdNativeControl.NetProtectEnableNative.showAd(mFrameLayoutAd,null);
    FirebaseEventLogger.getInstance(this).logSimpleEvent(eventPage);
  }

  @Override public void onPause() {
    super.onPause();
    mFrameLayoutAd.removeAllViews();
  }

  /**
   * Denied consent or another request code leaves the VPN as it is. With at least one package, the
   * service is stopped and restarted with the current list as an array; with none, it is only
   * stopped.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (1 == requestCode && RESULT_OK == resultCode) {
      if (browserNames != null && browserNames.size() > 0) {
        stopVpnService();
        LocalVpnService.start(this,
            browserNames.toArray(new String[browserNames.size()])); // 传入需要的包名数组
      }else{
        stopVpnService();
      }
    }
  }

  public void stopVpnService() {
    LocalVpnService.stop(this);
  }


  /**
   * The exit ad is shown after the default back handling has begun closing the screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    AdFullControl.NetProtectEnableExitFull.showAd();
  }
}

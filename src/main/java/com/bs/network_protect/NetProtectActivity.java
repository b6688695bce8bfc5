/*
 * Intro screen for real-time protection. Pressing the enable button asks for VPN consent. On
 * grant, it starts LocalVpnService for the browser packages from BrowserListPresenter, sets
 * net_detection, stores the start time, opens NetEbableActivity and closes itself. On refusal, it
 * logs the outcome and shows a failure toast. Each step of the consent flow is logged as a funnel
 * event.
 */
package com.bs.network_protect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.VpnService;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.WaveView;
import com.bs.common.ads.AdFullControl;
import com.bs.network_protect.widget.Point;
import com.bs.shadowsocks.core.LocalVpnService;

import app.ads.BrowserListPresenter;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToastUtil;

import java.util.List;

public class NetProtectActivity extends AppCompatActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.wave_view) WaveView waveView;
  @BindView(R.id.scan_btn) Button scanBtn;
  @BindView(R.id.point2) Point point2;
  @BindView(R.id.point1) Point point1;
  @BindView(R.id.point3) Point point3;
  /**
   * Page label used as the event name for screen views and the enable press here.
   */
  private String eventPage="实时保护说明界面";

  /**
   * Starts the activity, then shows the ad; a null ad is replaced by DefaultNoFull.
   */
  public static void start(Activity activity, AdFullControl ad){
    if (ad == null) ad = AdFullControl.DefaultNoFull;
    activity.startActivity(new Intent(activity,NetProtectActivity.class));
    ad.showAd();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_net_protect);
    // Binding must follow setContentView, because it looks up views in the inflated layout, and
    // every use of the bound fields below depends on it.
    ButterKnife.bind(this);
    StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.recur_green));
    ToolbarHelper.setupToolbar(getResources().getString(R.string.realtime_protection), toolbar, this);
    startWaveAnimation();
    // All three dots get the same size and a reset paint colour.
    point1.setPointSize(5);
    point1.resetPaintColor();

    point2.setPointSize(5);
    point2.resetPaintColor();

    point3.setPointSize(5);
    point3.resetPaintColor();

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

  @OnClick(R.id.scan_btn) public void onViewClicked() {
    requestVpnPermission();
    FirebaseEventLogger.getInstance(this).logPrefixedEvent(eventPage,"启用按钮");
  }

  /**
   * Logs the request, then asks for consent. When prepare returns null, consent is already held
   * and the grant path runs at once through onActivityResult with RESULT_OK.
   */
  public void requestVpnPermission() {
    FirebaseEventLogger.getInstance(this).logStringEvent("F漏斗_VPN权限_申请","来源界面","实时保护说明界面");

    Intent intent = VpnService.prepare(this);
    if (intent != null) {
      startActivityForResult(intent, 1);
    } else {
      onActivityResult(1, RESULT_OK, null);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (1 == requestCode && RESULT_OK == resultCode) {
      FirebaseEventLogger.getInstance(this).logStringEvent("F漏斗_VPN权限_允许","来源界面","实时保护说明界面");
      // Packages come fresh from the presenter's query, not from a saved selection.
      List<String> names = BrowserListPresenter.queryBrowserPackageNames();
      LocalVpnService.start(this,
          names.toArray(new String[names.size()])); // 传入需要的包名数组
      // The flag and the start time are stored around the move to NetEbableActivity, whose
      // updateStats measures uptime from netdetection_start_time.
      PrefsHelper.putBoolean("net_detection", true);
      NetEbableActivity.start(this, AdFullControl.NetProtectEnableEnterFull);
      PrefsHelper.putLong2("netdetection_start_time",System.currentTimeMillis());
      finish();
    } else {
      FirebaseEventLogger.getInstance(this).logStringEvent("F漏斗_VPN权限_拒绝","来源界面","实时保护说明界面");
      ToastUtil.showLongToast(this,getResources().getString(R.string.start_fail));
    }
  }

  public void stopVpn(View view) {
    LocalVpnService.stop(this);
  }

  @Override public void onResume() {
    super.onResume();
    FirebaseEventLogger.getInstance(this).logSimpleEvent(eventPage);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AdFullControl.NetProtectExitFull.showAd();
    // Stops the wave animation only if binding set the view.
    if (waveView != null) {
      waveView.stop();
    }
  }
}

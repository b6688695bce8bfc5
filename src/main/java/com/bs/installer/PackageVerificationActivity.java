/*
 * Runs a scan of a single package file and hands the outcome to a result screen. initData cancels
 * a notification, styles the screen, shows a network tip when offline, requests storage
 * permissions and starts the scan animation. On grant, a PackageVerificationAction receives this
 * activity and the earlier permission state. On denial, the screen closes. handleScanIntent,
 * reached through startHandling, turns the launching intent into a File for the presenter. The
 * presenter answers through updateProgress, showResult or showError, and both end paths finish the
 * activity.
 */
package com.bs.installer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.antivirus.widget.antivirus.scanview.AntivirusScanView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ads.DeviceInfoUtil;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import app.ads.FirebaseEventLogger;
import app.ads.FullScanContract;
import app.ads.FullScanPresenter;
import app.ads.PackageVerificationAction;
import app.ads.SdCardFileObserver;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PackageVerificationActivity extends
        BaseActivity<FullScanPresenter> implements FullScanContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scan_view)
    AntivirusScanView scanView;
    @BindView(R.id.tv_scan_file_path)
    TextView tvScanFilePath;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.iv_anim_center)
    ImageView ivAnimCenter;
    @BindView(R.id.scan_rl)
    RelativeLayout scanRl;
    /**
     * Tip link shown underlined only when there is no network; tapping it runs onViewClicked.
     */
    @BindView(R.id.gotoset)
    TextView gotoset;
    /**
     * Banner holding the offline tip; visible only when initData finds no network connection.
     */
    @BindView(R.id.top_rl)
    RelativeLayout topRl;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_verification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 取消通知
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 3).putExtra("notificationAutoCancel", true));
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.recur_anti_red));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.full_scan), mToolbar, this);
        // Network state is checked once here, so the tip does not update if the connection changes
        // while the screen is open.
        if (!DeviceInfoUtil.isNetworkConnected(this)) {
            topRl.setVisibility(View.VISIBLE);
            gotoset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        } else {
            topRl.setVisibility(View.GONE);
        }
        // Read before the request so the granted action is told whether both permissions were
        // already held, as opposed to granted just now.
        boolean hasPermission = AndPermission.hasPermissions(PackageVerificationActivity.this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(this).runtime().permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PackageVerificationAction(this, hasPermission))
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object permissions) {
                        // The raw list from the library is cast so the typed handler can take it;
                        // its contents are not read.
                        handleDenied((List) permissions);
                    }

                    public void handleDenied(List<String> permissions) {
                        FirebaseEventLogger.getInstance(activity).logActionEvent("首页_点击clean无权限", "首页_点击clean无权限");
                        Toast.makeText(PackageVerificationActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
                        // Closing here means no scan runs without storage access.
                        finish();
                    }
                }).start();
        // Rotation starts at once, whatever the permission result, and is stopped only in
        // onDestroy.
        scanView.startRotate();
        FirebaseEventLogger.getInstance(this).logActionEvent("ApkInstallerScan页面_显示)", "PackageVerificationActivity");
    }

    private void handleScanIntent(boolean isWatching, List mDirFilterList) {

        try {
            if (!isWatching) { //判断是否已开启文件监听，没有就启动
                SdCardFileObserver.getInstance().startWatching();
            }
            // Even for content URIs a non-null path is required before the copy is attempted.
            if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getPath() != null) {
                String mAbsolutePath = getIntent().getData().getPath();
                if (mAbsolutePath != null) {
                    File mIsFileNormal = "content".equals(getIntent().getData().getScheme())
                            ? copyToCache(getIntent().getData()) : new File(mAbsolutePath);
                    presenter.scanFile(mIsFileNormal);
                }
            } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("AbsolutePath") != null) {
                String mAbsolutePath = (String) getIntent().getExtras().get("AbsolutePath");
                if (mAbsolutePath != null) {
                    File mIsFileNormal = new File(mAbsolutePath);
                    presenter.scanFile(mIsFileNormal);
                }
            }
        } catch (Exception e) {
            FirebaseEventLogger.getInstance(this).logActionEvent("PackageVerificationActivity", e.getMessage());
        }
    }

    /**
     * Streams the URI's bytes into cacheDir/package.apk in 8 KB chunks. The fixed name means each
     * call overwrites the previous copy. Throws IOException when the resolver gives no stream.
     */
    private File copyToCache(Uri uri) throws IOException {
        File out = new File(getCacheDir(), "package.apk");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream and may fill less than the buffer, so only the
                // first n bytes of each chunk are written.
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                // The output is closed before the input, and each is closed even when the copy
                // throws.
                os.close();
            }
        } finally {
            in.close();
        }
        return out;
    }

    /**
     * Any positive engine count routes to the detection screen. For example, positives = 2 opens
     * InstallerScanResultActivity. A null response, data, engine block or a count of 0 opens
     * InstallerScanFinishActivity. Either way this screen then finishes.
     */
    @Override
    public void showResult(FullScanActivity.ScanItem item) {

        VirusResponse response = item.getResponse();
        if (response != null && response.getData() != null && response.getData().getMultiengines() != null && response.getData().getMultiengines().getPositives() > 0) {
            buildOfflineResult(item);
        } else {
            loadVirusResponse(item);
        }

        finish();
    }

    @Override
    public void showError() {
        finish();
    }

    private void buildOfflineResult(FullScanActivity.ScanItem item) {
        InstallerScanResultActivity.start(this, AdFullControl.InstallScanResultEnterFull);
        // Posted as sticky so the screen just started can still receive the item when it
        // subscribes after this post.
        EventBus.getDefault().postSticky(new EventMessage<>(31, item));
    }

    private void loadVirusResponse(FullScanActivity.ScanItem item) {
        InstallerScanFinishActivity.start(this, AdFullControl.InstallScanResultEnterFull);
        EventBus.getDefault().postSticky(new EventMessage<>(43, item));
    }

    @Override
    public void updateProgress(long progress) {
        // The value is shown as a bare number with no unit or percent sign added here.
        scanView.setTextViewProgress(String.valueOf(progress));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanView != null) {
            // Stops the rotation started in initData; the null check guards against the view field
            // having been cleared.
            scanView.stopRotate();
        }
    }


    @OnClick(R.id.gotoset)
    public void onViewClicked() {
        FirebaseEventLogger.getInstance(getApplicationContext())
                .logActionEvent("InstallerScan页面_打开网络设置Tip点击", "点击进入");
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Static public entry that lets other classes run the private intent handling on a given
     * instance.
     */
    public static void startHandling(PackageVerificationActivity self, boolean isWatching, List mDirFilterList) {
        self.handleScanIntent(isWatching, mDirFilterList);
    }
}

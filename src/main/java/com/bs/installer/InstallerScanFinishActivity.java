/*
 * Shows the result of an installer scan in one of two layouts, and in one of them lets the user
 * install the scanned APK. start opens the screen and then shows a full-screen ad. initData
 * registers with EventBus, and the sticky subscriber onEventBusCome then receives the latest
 * ScanItem message; its code picks the layout. Code 42 shows the app-icon header, and code 43
 * shows the file header with version, size and the install button. onViewClicked reads the
 * scanResult that the subscriber stored, so a click that comes before any matching event opens
 * nothing. installApk builds an install intent, aims it at the first activity that resolves it,
 * starts it and closes this screen.
 */
package com.bs.installer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.utils.AppsManager;
import com.bs.fullscan.activity.FullScanActivity;

import app.ads.AppFacts;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.AppDownloader;
import app.ads.FileUtils;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.StringUtils;
import app.ads.ToolbarHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class InstallerScanFinishActivity extends SimpleActivity {

    /**
     * Log tag, set from the runtime simple name of this class. installApk uses it to log each
     * resolved installer package.
     */
    String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_icon)
    ImageView appIcon;
    @BindView(R.id.googleplayicon)
    ImageView googleplayicon;
    @BindView(R.id.recomment_rl)
    CardView recommentRl;
    @BindView(R.id.ad_fr)
    CardView adFr;
    @BindView(R.id.app_name)
    TextView appname;
    @BindView(R.id.app_icon2)
    ImageView appIcon2;
    @BindView(R.id.app_name2)
    TextView appName2;
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.app_size)
    TextView appSize;
    @BindView(R.id.head_content)
    RelativeLayout headContent;
    @BindView(R.id.head_content2)
    LinearLayout headContent2;
    @BindView(R.id.install_fl)
    FrameLayout installFl;
    @BindView(R.id.install_bt)
    Button installButton;

    /**
     * Holds the last ScanItem that arrived with code 42 or 43 and non-null data. It stays null
     * until then, which is why the click handlers check it first.
     */
    private FullScanActivity.ScanItem scanResult;

    /**
     * A null adFullControl falls back to DefaultNoFull, so showAd can be called without a check.
     * The ad is requested after the launch intent is handed to startActivity.
     */
    public static void start(Activity activity,AdFullControl adFullControl){
        if(adFullControl==null){
            adFullControl=AdFullControl.DefaultNoFull;
        }
        activity.startActivity(new Intent(activity, InstallerScanFinishActivity.class));
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_installer_scan_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onDestroy unregisters this. Because the subscriber is sticky, a ScanItem message posted
        // before this activity existed is still delivered. The subscriber writes to the bound
        // views, so they must already be set by this point.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(this,getResources().getColor(R.color.recur_green));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.antivirus), toolbar, this);
        FirebaseEventLogger.getInstance(this).logActionEvent("Installer扫描结束页面_显示","activity_show");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The native ad fills adFr each time the screen returns to the foreground.
        AdNativeControl.FunctionRecommentNative.showAd(adFr,null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying the card here means the next onResume starts from an empty container, so ads do
        // not pile up.
        adFr.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<FullScanActivity.ScanItem> e){
        // Code 42 is posted by InstallerScanResultActivity after it deletes the file. It shows the
        // app header, with the icon and label looked up by package name. A code-42 message with
        // null data leaves the layout as it is.
        if(e!=null&&e.getCode()==42){
            if(e.getData()!=null){
                headContent2.setVisibility(View.GONE);
                headContent.setVisibility(View.VISIBLE);
                installFl.setVisibility(View.GONE);
                scanResult = e.getData();
                AppsManager.getInstance().loadIconInto(scanResult.getApplicationInfo().packageName, appIcon);
                appname.setText(AppsManager.getInstance().getAppLabel(scanResult.getApplicationInfo().packageName));
            }
        }else if(e!=null&&e.getCode()==43){
            headContent2.setVisibility(View.VISIBLE);
            headContent.setVisibility(View.GONE);
            installFl.setVisibility(View.VISIBLE);
            if(e.getData()!=null){
                scanResult = e.getData();
                if(scanResult.getIcon()!=null){
                    appIcon2.setImageDrawable(scanResult.getIcon());
                }else{
                    appIcon2.setImageResource(R.mipmap.ic_launcher_default);
                }
                // When StringUtils.isEmpty reports the name empty, the file's own name is used
                // instead. For example, an item with no name and file base.apk shows base.apk.
                appName2.setText(StringUtils.isEmpty(scanResult.getName())?scanResult.file.getName():scanResult.getName());
                // Version and size are set only when application info exists. Otherwise those two
                // views keep the text the layout gave them.
                if(scanResult.getApplicationInfo()!=null){
                    appVersion.setText("v "+ AppFacts.getVersionName(InstallerScanFinishActivity.this,scanResult.getApplicationInfo().packageName));
                    appSize.setText(FileUtils.formatSize(scanResult.file.length()));
                }
            }
        }

    }

    /**
     * The toolbar and app icon are also wired to this handler but have no case below, so clicks on
     * them do nothing.
     */
    @OnClick({R.id.toolbar, R.id.app_icon, R.id.googleplayicon, R.id.install_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.googleplayicon:
                if(scanResult!=null){
                    AppDownloader.openDownloadPage(scanResult.getApplicationInfo().packageName);
                    FirebaseEventLogger.getInstance(InstallerScanFinishActivity.this).logActionEvent("Installer扫描结束页面_点击市场推荐","googlepaly_install");
                }
                break;
            case R.id.install_bt:
                // Like the market icon, this checks scanResult for null. installApk itself
                // returns early only for a null file.
                if(scanResult!=null) installApk(scanResult.getFile());
                // The install event is logged even when scanResult is null and nothing is started.
                FirebaseEventLogger.getInstance(InstallerScanFinishActivity.this).logActionEvent("Installer扫描结束页面_点击install","install");
                break;
        }
    }


    /**
     * On API 24 and above, the APK is shared as a content URI through the FileProvider authority.
     * Below that, a plain file URI is used. The intent's data and MIME type are set before the
     * package-manager query so that resolution matches handlers for the APK type.
     */
    private void installApk(File file) {
        if (file == null)
            return;
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        PackageManager pm = AppsManager.getInstance().getPackageManager();
        List<ResolveInfo> list;
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.bs.antivirus.FileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones an implicit startActivity could launch. Each match is logged.
        list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < list.size(); i++) {
            String pkg_name = list.get(i).activityInfo.packageName;
            Log.e(TAG, "installApkInLocal: " + pkg_name);
        }

        // With no match the intent stays implicit. With one or more, the first entry becomes the
        // explicit target package, and its name is logged.
        if (list.size() > 0) {
            if (list.get(0).activityInfo.packageName != null) {
                FirebaseEventLogger.getInstance(InstallerScanFinishActivity.this).logActionEvent("Installer扫描结束页面_点击install_找到默认的安装器","install_package:"+list.get(0).activityInfo.packageName);
                intent.setPackage(list.get(0).activityInfo.packageName);
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {// 判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(this, "com.bs.antivirus.FileProvider", file);//在AndroidManifest中的android:authorities值
            // The installer needs the read grant to open the content URI. NEW_TASK starts it in
            // its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Finishing right after the launch means leaving the installer does not return to this
        // screen.
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is requested after the default back handling has run.
        AdFullControl.InstallScanResultExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in initData, so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

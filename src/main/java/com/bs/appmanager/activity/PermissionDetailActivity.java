/*
 * Shows the permission details of one installed app. start opens it with no extras; the data
 * arrives as a sticky EventBus message with code 30, which the activity receives once it registers
 * in initData. showPermissionInfo fills the header from the PackageManager and lists the app's
 * dangerous permission groups under a heading in a multi-type RecyclerView. The buttons open the
 * system uninstall prompt or the app's settings page for the stored package. A native ad is added
 * in onResume and removed in onPause, and a full-screen ad follows back navigation.
 */
package com.bs.appmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bs.antivirus.model.bean.privacyclean.PermissionsDangerousGroup;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.appmanager.adapter.detials.HeadItemViewBinder;
import com.bs.appmanager.adapter.detials.PermissionDetialsItemViewBinder;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.utils.AppsManager;

import org.greenrobot.eventbus.Subscribe;
import app.ads.ToolbarHelper;
import app.ads.AppListView;
import app.ads.UninstallPresenter;
import app.ads.FirebaseEventLogger;
import app.ads.EventMessage;
import org.greenrobot.eventbus.EventBus;
import app.ads.StatusBarHelper;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;

public class PermissionDetailActivity extends BaseActivity<UninstallPresenter> implements AppListView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_appname)
    TextView tvAppname;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.height_image)
    TextView heightImage;
    @BindView(R.id.unistall_bt)
    Button unistallBt;
    @BindView(R.id.appinfo_bt)
    Button appinfoBt;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.ad_fr)
    FrameLayout mFrameLayoutAD;
    /**
     * Null until showPermissionInfo runs; openAppInfoSettings checks for that.
     */
    private String mPackageName;
    private MultiTypeAdapter adapter;
    private PackageManager mPackageManager;
    private PackageInfo packageInfo;
    /**
     * Null until the event arrives, and in that state the uninstall button does nothing.
     */
    private PermissionsInfoOur permissionsInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_detail;
    }

    /**
     * Puts nothing in the intent: the app to show must be posted as a sticky event with code 30,
     * or the screen stays empty.
     */
    public static void start(Activity context, AdFullControl control) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent1 = new Intent(context, PermissionDetailActivity.class);
        context.startActivity(intent1);

        control.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.red_anti));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.permission_detials), mToolbar, this);
        adapter = new MultiTypeAdapter();
        HeadItemViewBinder itemViewBinder = new HeadItemViewBinder();
        PermissionDetialsItemViewBinder permissionDetialsItemViewBinder = new PermissionDetialsItemViewBinder(this);
        // Maps each item class to its row binder: HeaderItem for the heading row and
        // PermissionsDangerousGroup for each permission group row.
        adapter.register(HeadItemViewBinder.HeaderItem.class, itemViewBinder);
        adapter.register(PermissionsDangerousGroup.class, permissionDetialsItemViewBinder);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        FirebaseEventLogger.getInstance(getContext2()).logActionEvent("PermissionDetailActivity页面_显示)", "PermissionDetailActivity");
        // Registering comes last because a stored sticky event is delivered at once on
        // registration, calling showPermissionInfo, which needs the adapter set up above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdNativeControl.PermissionDetialsNative.showAd(mFrameLayoutAD, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the container on pause keeps the ad added on the next onResume from stacking on
        // top of the previous one.
        mFrameLayoutAD.removeAllViews();
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    /**
     * A high-permission app gets the high label on the layout's default background; any other app
     * gets the low label on a green background.
     */
    public void showPermissionInfo(PermissionsInfoOur permissionsInfo){
        mPackageName = permissionsInfo.getPackageName();
        tvAppname.setText(mPackageName);
        if(permissionsInfo.isHeightPermission()){
            heightImage.setText(getResources().getString(R.string.height_permission));
        }else{
            heightImage.setText(getResources().getString(R.string.low_permission));
            heightImage.setBackgroundColor(getResources().getColor(R.color.recur_green));
        }
        mPackageManager = AppsManager.getInstance().getPackageManager();

        // If the package is not installed, the title and version keep their previous text and only
        // a stack trace is printed; the icon and permission list are still filled below.
        try {
            packageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
            mToolbar.setTitle(packageInfo.applicationInfo.loadLabel(mPackageManager));
            tvVersion.setText(getResources().getString(R.string.version) + " " + packageInfo.versionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }




        AppsManager.getInstance().loadIconInto(permissionsInfo.getPackageName(),ivIcon);


        // Stored for the uninstall button, which reads the package name from this object rather
        // than from mPackageName.
        this.permissionsInfo = permissionsInfo;
        ArrayList<PermissionsDangerousGroup> permissionsDangerousGroups = permissionsInfo.getPermissionsDangerousGroups();
        Items list = new Items();
        list.add(new HeadItemViewBinder.HeaderItem(getResources().getString(R.string.app_permission)));
        // The list has one heading followed by every group, so an app with 3 dangerous groups
        // shows 4 rows.
        list.addAll(permissionsDangerousGroups);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();

    }

    @OnClick({R.id.unistall_bt, R.id.appinfo_bt})
    public void onViewClick(View v){

        switch (v.getId()) {
            case R.id.unistall_bt:

                if (permissionsInfo != null) {
                    // A "package:<name>" URI with ACTION_DELETE asks the system to uninstall that
                    // app.
                    Uri packageUri = Uri.fromParts("package", permissionsInfo.getPackageName(), null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageUri);
                    startActivity(uninstallIntent);
                    FirebaseEventLogger.getInstance(getContext2()).logActionEvent("PermissionDetailActivity页面_unistall)", "PermissionDetailActivity");
                }
                break;
            case R.id.appinfo_bt:
                FirebaseEventLogger.getInstance(getContext2()).logActionEvent("PermissionDetailActivity页面_appinfo)", "PermissionDetailActivity");

                openAppInfoSettings();
                break;
        }
    }

    private void openAppInfoSettings() {
        // mPackageName is null until the event arrives, so a tap before then does nothing.
        if (mPackageName == null) {
            return;
        }
        Intent appInfoIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appInfoIntent.setData(Uri.fromParts("package", mPackageName, null));
        startActivity(appInfoIntent);
    }

    /**
     * Sticky delivery on the main thread hands over the last posted message even if it was posted
     * before this activity existed. Messages with any code other than 30 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<PermissionsInfoOur> message){
        if(message != null && message.getCode() == 30){
            showPermissionInfo(message.getData());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdFullControl.PermissionDetailExitFull.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so events stop reaching this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The activity serves as its own context for event logging and for the AppListView contract.
     */
    @Override
    public Context getContext2() {
        return this;
    }
}

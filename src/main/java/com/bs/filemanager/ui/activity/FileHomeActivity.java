/*
 * Shows a three-column grid of six file categories, a storage usage bar, a native ad slot and a
 * clean button, and hands off to other screens on click. initData builds the category list and
 * grid, then requests storage permission; the grant handler starts the presenter's loading.
 * Results come back through onFileEvent, updateCount and onAppFound. The same fileEvents list is
 * handed to the adapter, sent to the detail screen by sticky event and adjusted on return from the
 * app manager. EventBus messages with code 57 refresh the grid and code 61 closes the screen;
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.bs.filemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.filemanager.bean.FileEvent;
import com.bs.filemanager.ui.adapter.FileHomeAdapter;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;
import com.yanzhenjie.permission.AndPermission;

import app.ads.CollectionUtils;
import app.ads.DownloadRecord;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FileHomePresenter;
import app.ads.FirebaseEventLogger;
import app.ads.PermissionDenyAction;
import app.ads.PermissionGrantAction;
import app.ads.PermissionSettingHelper;
import app.ads.PrefsHelper;
import app.ads.SdCardFileObserver;
import app.ads.StorageContract;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class FileHomeActivity extends BaseActivity<FileHomePresenter> implements FileHomeAdapter.FileHomeListener, StorageContract.View2 {

  @BindView(R.id.tv_category)
  TextView mTvCategory;
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.tv_storage)
  TextView mTvStorage;
  @BindView(R.id.pb)
  ProgressBar mPb;
  @BindView(R.id.tv_used)
  TextView mTvUsed;
  @BindView(R.id.tv_size)
  TextView mTvSize;
  @BindView(R.id.tv_clean)
  TextView mTvClean;
  @BindView(R.id.fl_ad)
  FrameLayout mFlAd;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.appBarLayout)
  AppBarLayout mAppBarLayout;
  private FileHomeAdapter adapter;
  private List<FileEvent> fileEvents;
  /**
   * Used both as the page-view event name and as the source value attached to every permission and
   * click event.
   */
  private String sourcePage = "文件管理器界面";
  private boolean permissionRequested; // 标记是否触发了权限申请

  /**
   * A null ad control falls back to DefaultNoFull, so the ad call after the start always has a
   * target.
   */
  public static void start7(Context context, AdFullControl adFullControl) {
    if (adFullControl == null) {
      adFullControl = AdFullControl.DefaultNoFull;
    }

    Intent intent = new Intent(context, FileHomeActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not itself an Activity, such as an application or service context.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);

    adFullControl.showAd();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    ToolbarHelper.setupToolbar(R.string.file_manager, mToolbar, this);
    initFileEvents();
    setupRecyclerView();

    // Checked before the request so the grant handler can tell whether the permissions were
    // already held or were granted just now.
    boolean hasPermission = AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE");
    if (!hasPermission) {
      permissionRequested = true;
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("F漏斗_读写权限_说明" , "来源界面", sourcePage);
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("F漏斗_读写权限_申请" , "来源界面", sourcePage);
    }

    // The request runs even when both permissions are already held, so the grant path, and with it
    // the presenter loading, is reached in either case.
    AndPermission.with(this)
        .runtime()
        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        .onGranted(new PermissionGrantAction(this, hasPermission))
        .onDenied(new PermissionDenyAction(this))
        .start();

    // Registered last, after the adapter exists, so the 57 refresh handler has a grid to update.
    EventBus.getDefault().register(this);
  }

  private void onPermissionsGranted(boolean hasPermission, List<String> permissions) {
    // The funnel events are logged only when initData found the permissions missing and a real
    // prompt was shown.
    if (permissionRequested) {
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("F漏斗_读写权限_允许" , "来源界面", sourcePage);
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("S状态_存储权限允许" , "来源界面", sourcePage);
    }

    // The SD card observer is started only when the permissions were missing at startup and have
    // now been granted.
    if (!hasPermission) {
      SdCardFileObserver.getInstance().startWatching();
    }

    // Marks the file manager as used; the presenter then starts subscribing and loading the
    // category data.
    PrefsHelper.putBoolean("sp_file_manager_is_use", true);
    presenter.subscribeEvents();
    presenter.loadApps();
  }

  private void onPermissionsDenied(List<String> permissions) {
    // For permissions denied with no further prompt, a dialog is shown; otherwise the denial is
    // logged and the screen closes at once.
    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
      PermissionSettingHelper.showPermissionDeniedDialog(this, permissions, new PermissionSettingHelper.PermissionCallback() {
        @Override
        public void onGranted(List<String> permissions) {
          // This path subscribes and loads but does not write the used flag or start the SD card
          // observer as onPermissionsGranted does.
          presenter.subscribeEvents();
          presenter.loadApps();
        }

        @Override
        public void onDenied(List<String> permissions) {
          FirebaseEventLogger.getInstance(activity)
              .logStringEvent("F漏斗_读写权限_拒绝" , "来源界面", sourcePage);
          FirebaseEventLogger.getInstance(activity)
              .logStringEvent("S状态_存储权限拒绝" , "来源界面", sourcePage);
          finish();
        }
      });
    } else {
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("F漏斗_读写权限_拒绝" , "来源界面", sourcePage);
      FirebaseEventLogger.getInstance(activity)
          .logStringEvent("S状态_存储权限拒绝" , "来源界面", sourcePage);
      finish();
    }
  }

  @Override
  public void initView2() {
    buildComponent().inject(this);
  }


  private void setupRecyclerView() {
    adapter = new FileHomeAdapter(fileEvents);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    gridLayoutManager.setAutoMeasureEnabled(true);
    gridLayoutManager.setSmoothScrollbarEnabled(true);
    // Every item takes one of the three spans, so the six categories lay out as two rows of three.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return 1;
      }
    });
    mRv.setLayoutManager(gridLayoutManager);
    // Nested scrolling is off so the grid scrolls with its parent instead of on its own.
    mRv.setNestedScrollingEnabled(false);
    mRv.setAdapter(adapter);
    adapter.setListener(this);
  }

  /**
   * The list order is the category index 0 to 5. updateCount, onItemClick and the event posts all
   * use fileEvents.get(n) with the same number, so reordering these breaks them.
   */
  private void initFileEvents() {
    fileEvents = new ArrayList<>();
    FileEvent audioEvent = new FileEvent(0, null, null, 0);
    fileEvents.add(audioEvent);
    FileEvent videoEvent = new FileEvent(1, null, null, 0);
    fileEvents.add(videoEvent);
    FileEvent imageEvent = new FileEvent(2, null, null, 0);
    fileEvents.add(imageEvent);
    FileEvent appEvent = new FileEvent(3, null, null, 0);
    fileEvents.add(appEvent);
    FileEvent downloadEvent = new FileEvent(4, null, null, 0);
    fileEvents.add(downloadEvent);
    FileEvent documentEvent = new FileEvent(5, null, null, 0);
    fileEvents.add(documentEvent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_file_home;
  }

  @Override
  public Context getContext2() {
    return this;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The ad is shown again on each resume because onPause removes the ad views.
    AdNativeControl.FileHomeNative.showAd(mFlAd, null);
    FirebaseEventLogger.getInstance(this)
        .logSimpleEvent(sourcePage);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mFlAd != null) {
      mFlAd.removeAllViews();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Re-subscribes presenter events on return from another screen, such as the detail screen.
    presenter.subscribeEvents();
  }

  @Override
  public void onFileEvent(FileEvent event) {
    // The adapter is null-checked because an event may arrive before setupRecyclerView has run.
    if (adapter != null) {
      adapter.updateEvent(event);
    }
  }


  @Override
  public void updateCount(int fileSize) {
    switch (fileSize) {
      case 0:
        int test0 = fileEvents.get(0).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "音乐扫描结果", "扫描个数", "" + test0);
        break;
      case 1:
        int test1 = fileEvents.get(1).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "视频扫描结果", "扫描个数", "" + test1);
        break;
      case 2:
        int test2 = fileEvents.get(2).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "图片扫描结果", "扫描个数", "" + test2);
        break;
      case 3:
        int test3 = fileEvents.get(3).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "APP扫描结果", "扫描个数", "" + test3);
        break;
      case 4:
        int test4 = fileEvents.get(4).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "下载扫描结果", "扫描个数", "" + test4);
        break;
      case 5:
        int test5 = fileEvents.get(5).getCount();
        FirebaseEventLogger.getInstance(this).logStringPairEvent(sourcePage, "文档扫描结果", "扫描个数", "" + test5);
        break;
    }
  }

  @Override
  public void onAppFound(DownloadRecord storage) {
    // Used bytes as a percentage of total in float math; for example 32 GB used of 64 GB gives
    // 50.0, so the bar is set to 50 and the text gets " 50.0" with a "%" appended. A zero total
    // yields NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
    float progress = storage.getUsedBytes() * 100f / storage.getTotalBytes();
    mPb.setProgress((int) progress);
    mTvUsed.setText(String.format(getResources().getString(R.string.used_percent), String.format(Locale.getDefault(), " %.1f", progress)) + "%");
    mTvSize.setText(storage.getSubtitle() + "/" + storage.getTitle());
  }

  @OnClick({R.id.cl_storage, R.id.tv_clean})
  public void onClick(View view) {
    // Views other than the two bound ids keep this default label.
    String btn_name_var = "unknow";
    switch (view.getId()) {
      case R.id.cl_storage:
        btn_name_var = "存储大小进度条";
        break;
      case R.id.tv_clean:
        btn_name_var = "底部清理按钮";
        break;
    }
    FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , btn_name_var);

    // The stored time of the last finished clean, 0 when none was saved.
    long lastCleanTime = PrefsHelper.getLongWithContext(activity, "sp_clean_is_over", 0L);
    long currentTime = System.currentTimeMillis();
    // Within 5 minutes (300000 ms) of that time in either direction, the finish screen is shown
    // instead of a new scan; for example a click 120000 ms after a clean goes to the finish
    // screen, one at 400000 ms starts a new clean.
    if (Math.abs(currentTime - lastCleanTime) < 1000 * 60 * 5) {
      JunkCleanFinishActivity.showAd(this, AdFullControl.JunkFinishEnterFull, null, false, null, 0);
    } else {
      JunkCleanActivity.start(this, AdFullControl.JunkEnterFull, true, false, false);
    }
  }

  @Override
  public void onItemClick(FileEvent event, int type) {
    // Category 3 opens the app manager for a result instead of the detail screen. The other
    // categories post their FileEvent with code 56 after starting FileDetailActivity, sticky so
    // that the new screen gets it when it registers.
    switch (event.getBelongTo()) {
      case 0:
        FileDetailActivity.start(this, AdFullControl.FileDetailEnterFull, event.getBelongTo());
        // The list entry at the same index is posted, not the clicked event object, so the detail
        // screen gets the list's own count and data.
        EventBus.getDefault().postSticky(new EventMessage<>(56, fileEvents.get(0)));
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "音乐按钮");
        break;
      case 1:
        FileDetailActivity.start(this, AdFullControl.FileDetailEnterFull, event.getBelongTo());
        EventBus.getDefault().postSticky(new EventMessage<>(56, fileEvents.get(1)));
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "视频按钮");
        break;
      case 2:
        FileDetailActivity.start(this, AdFullControl.FileDetailEnterFull, event.getBelongTo());
        EventBus.getDefault().postSticky(new EventMessage<>(56, fileEvents.get(2)));
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "图片按钮");
        break;
      case 3:
        AppManagerActivity.startForResult(this, AdFullControl.FileDetailEnterFull, -1);
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "APP按钮");
        break;
      case 4:
        FileDetailActivity.start(this, AdFullControl.FileDetailEnterFull, event.getBelongTo());
        EventBus.getDefault().postSticky(new EventMessage<>(56, fileEvents.get(4)));
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "下载按钮");
        break;
      case 5:
        FileDetailActivity.start(this, AdFullControl.FileDetailEnterFull, event.getBelongTo());
        EventBus.getDefault().postSticky(new EventMessage<>(56, fileEvents.get(5)));
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(sourcePage , "文档按钮");
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusCome(EventMessage<Integer> msg) {
    if (msg != null && msg.getCode() == 57) {
      // Unboxes the Integer payload; category 3 and unknown indices do not trigger a refresh.
      switch (msg.getData()) {
        case 0:
        case 1:
        case 2:
        case 4:
        case 5:
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          break;
      }
    } else if (msg != null && msg.getCode() == 61) {
      // Code 61 closes this screen regardless of its payload.
      finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 102: 从应用管理返回，扣除已删除的应用数量
      if (requestCode == 102) {
        if (!CollectionUtils.isEmpty(fileEvents)) {
          for (FileEvent fileEvent : fileEvents) {
            // Only the first category 3 entry is adjusted; deleteSize defaults to 0, so a missing
            // extra leaves the count unchanged.
            if (fileEvent.getBelongTo() == 3) {
              int deletedSize = data.getIntExtra("deleteSize", 0);
              fileEvent.setCount(fileEvent.getCount() - deletedSize);
              if (adapter != null) {
                adapter.notifyDataSetChanged();
              }
              break;
            }
          }
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The exit ad is shown after the back press has already started finishing the activity.
    AdFullControl.FileHomeExitFull.showAd();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initData so events stop reaching this destroyed activity.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Gives code outside the class, such as the permission actions built in initData, a way to call
   * the private denial handler.
   */
  public static void notifyPermissionDenied(FileHomeActivity activity, List<String> permissions) {
    activity.onPermissionsDenied(permissions);
  }

  /**
   * Passes the pre-request permission state through so the grant handler can decide on logging and
   * on starting the observer.
   */
  public static void notifyPermissionGranted(FileHomeActivity activity, boolean permissionExisted, List<String> permissions) {
    activity.onPermissionsGranted(permissionExisted, permissions);
  }
}

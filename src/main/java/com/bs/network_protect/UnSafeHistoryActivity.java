/*
 * Lists the stored unsafe URLs. initData sets up a single-column list and asks the presenter to
 * load entries. The presenter returns them through showUnsafeUrls, which replaces the adapter
 * contents and hides the empty-state image when there is data. Tapping ignore on a row marks the
 * item and passes it to the presenter for deletion. Opening the screen also broadcasts a request
 * to cancel a notification.
 */
package com.bs.network_protect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.network_protect.adapter.UnSafeItemBinder;

import app.ads.UnSafeHistoryContract;
import app.ads.UnSafeHistoryPresenter;
import app.ads.ToolbarHelper;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UnSafeHistoryActivity extends BaseActivity<UnSafeHistoryPresenter>
    implements UnSafeItemBinder.OnIgnoreClickListener, UnSafeHistoryContract.View2 {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.history_recycleview) RecyclerView mRecyclerView;
  @BindView(R.id.nohistory_img) ImageView mImageViewNoHistory;
  private MultiTypeAdapter adapter;

  /**
   * Starts the screen, then shows the given ad; a null ad becomes DefaultNoFull.
   */
  public static void start(Activity activity, AdFullControl ad){
    if (ad == null) ad = AdFullControl.DefaultNoFull;
    activity.startActivity(new Intent(activity,UnSafeHistoryActivity.class));
    ad.showAd();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_un_safe_history;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Sends the cancel action with extras naming the notification and an auto-cancel flag;
    // whatever receives that action decides what happens.
    sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName",4).putExtra("notificationAutoCancel",true));

    StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.recur_green));
    ToolbarHelper.setupToolbar(getResources().getString(R.string.history), mToolbar, this);

    adapter = new MultiTypeAdapter();
    // Each UnSafeUrlItem row is drawn by UnSafeItemBinder, which reports ignore taps back to this
    // activity.
    UnSafeItemBinder binder = new UnSafeItemBinder();
    binder.setOnItemClickListener(this);
    adapter.register(UnSafeUrlItem.class, binder);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    // The adapter is registered before loading, so showUnsafeUrls has somewhere to put the rows.
    presenter.loadUnsafeUrls();
    FirebaseEventLogger.getInstance(this).logActionEvent("UnSafeHistoryActivity页面_显示)","UnSafeHistoryActivity");
  }

  @Override public void initView2() {
    buildComponent().inject(this);
  }

  @Override public Context getContext2() {
    return this;
  }

  @Override public void showUnsafeUrls(List<UnSafeUrlItem> unSafeUrlItems) {

    // This only ever hides the image. An empty list leaves its visibility as it was, so an empty
    // result after earlier data keeps it hidden.
    if (unSafeUrlItems.size()>0)
      mImageViewNoHistory.setVisibility(View.GONE);

    // The whole list is replaced and redrawn on each call, not merged.
    Items newDatas = new Items();
    newDatas.addAll(unSafeUrlItems);
    adapter.setItems(newDatas);
    adapter.notifyDataSetChanged();
  }

  /**
   * The adapter is not touched here. Any change on screen comes only from a later showUnsafeUrls
   * call.
   */
  @Override public void onIgnore(UnSafeUrlItem unSafeUrlItem) {
    // The flag is set on the item object before it goes to the presenter.
    unSafeUrlItem.setIsIgnore(true);
    presenter.deleteUnsafeUrl(unSafeUrlItem);
    FirebaseEventLogger.getInstance(this).logActionEvent("UnSafeHistoryActivity页面_ignore点击)","UnSafeHistoryActivity");
  }

  /**
   * The exit ad shows after default back handling starts closing the screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    AdFullControl.UnSafeHistoryExitFull.showAd();
  }
}

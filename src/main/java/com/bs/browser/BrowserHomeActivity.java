/*
 * Home screen of the in-app browser: a four-column grid of shortcut sites plus a search row, each
 * opening WebActivity. The search row opens it empty, and a grid item adds that site's URL. Both
 * pass the search row's screen position as x and y extras and suppress the system transition. A
 * native ad goes into ad_card on each resume and is removed on each pause, and full-screen ads are
 * requested on launch and on back.
 */
package com.bs.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.StatusBarHelper;
import app.ads.WebItem;

import java.util.ArrayList;
import java.util.List;

public class BrowserHomeActivity extends SimpleActivity implements WebListAdapter.OnItemClickListener {

    @BindView(R.id.mini)
    ImageView mini;
    @BindView(R.id.textUrl_home)
    TextView textUrlHome;
    @BindView(R.id.home_edit_rl)
    RelativeLayout homeEditRl;
    @BindView(R.id.bootom_img)
    ImageView bootomImg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.home_page)
    RelativeLayout homePage;
    @BindView(R.id.ad_card)
    CardView ad_card;
    /**
     * Backs the grid adapter and is indexed by adapter position in onItemClick, so its order must
     * match the grid.
     */
    private List<WebItem> webItems = new ArrayList<>();
    String TAG = "browser界面";

    /**
     * A null ad control becomes DefaultNoFull. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity, and the ad is requested only after startActivity.
     */
    public static void launch(Context context, AdFullControl adFullControl) {
        adFullControl = adFullControl == null ? AdFullControl.DefaultNoFull:adFullControl;
        Intent intent = new Intent(context, BrowserHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        adFullControl.showAd();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }



    @Override
    public void initData(Bundle savedInstanceState) {

        // Broadcasts the cancel action with the notification id and auto-cancel extras as given.
        sendBroadcast(new Intent("com.bs.common.notification.cancel")
                .putExtra("notificationName", 15)
                .putExtra("notificationAutoCancel", true));

        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.browser1));
        Resources res = getResources();

        // Each item holds an icon, a display name and the URL opened on tap.
        WebItem youtob = new WebItem(res.getDrawable(R.drawable.youyobu), res.getString(R.string.youtobu), res.getString(R.string.youtobuurl));
        WebItem twitter = new WebItem(res.getDrawable(R.drawable.twitter), res.getString(R.string.twitter), res.getString(R.string.twitterurl));
        WebItem facebook = new WebItem(res.getDrawable(R.drawable.facebook), res.getString(R.string.facebook), res.getString(R.string.facebookurl));
        WebItem amazon = new WebItem(res.getDrawable(R.drawable.amazon), res.getString(R.string.amazon), res.getString(R.string.amazonurl));
        webItems.add(youtob);
        webItems.add(twitter);
        webItems.add(facebook);
        webItems.add(amazon);
        WebListAdapter mAdapter = new WebListAdapter(this, webItems);
        mAdapter.setOnItemClickListener(this);
        // Four columns, so the four items fill one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(gridLayoutManager);
        // Records that the browser has been used, and the current time in milliseconds.
        PrefsHelper.putBoolean("sp_browser_is_use",true);
        PrefsHelper.putLong2("sp_browser_is_over", Long.valueOf(System.currentTimeMillis()));
    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(this).logSimpleEvent(TAG);
        // Filled here and emptied in onPause, so each return loads the ad into an empty card.
        AdNativeControl.BrowserNative.showAd(ad_card, null);

    }

    @Override
    public void onPause() {
        super.onPause();
        ad_card.removeAllViews();
    }

    @OnClick(R.id.textUrl_home)
    public void onViewClicked() {
        Intent intent = new Intent(this, WebActivity.class);
        int[] location = new int[2];
        // Top-left screen coordinates of the search row, sent as the x and y extras.
        homeEditRl.getLocationOnScreen(location);
        intent.putExtra("x", location[0]);
        intent.putExtra("y", location[1]);
        startActivity(intent);
        // Zero animation resources turn off the default activity transition.
        overridePendingTransition(0, 0);
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(TAG,"点击搜索框按钮");

    }
    @Override
    public void onBackPressed() {
        // super finishes the activity first; the exit ad is requested afterwards.
        super.onBackPressed();
        AdFullControl.BrowserExitFull.showAd();

    }
    @Override
    public void onItemClick(int position) {
        // The adapter was built from webItems, so position indexes the tapped item.
        String url = webItems.get(position).getUrl();
        Intent intent = new Intent(this, WebActivity.class);
        int[] location = new int[2];
        homeEditRl.getLocationOnScreen(location);
        intent.putExtra("x", location[0]);
        intent.putExtra("y", location[1]);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(0, 0);
        FirebaseEventLogger.getInstance(this).logPrefixedEvent(TAG,webItems.get(position).getName()+"按钮");

    }
}

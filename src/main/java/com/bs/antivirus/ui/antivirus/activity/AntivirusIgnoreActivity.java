/*
 * Screen that lists the packages the user chose to ignore and lets the user remove entries.
 * initData loads the stored list of maps from IgnoreListStore, turns each packageName into an
 * AntivirusIgnoreBean and shows the beans in a RecyclerView through MultiTypeAdapter. When a row's
 * remove action fires, onRemove drops the matching stored entries and whitelist entries, removes
 * the row from the adapter and saves the list back. ignoreList and ignoreItems are built in the
 * same order, so a row's position starts out matching its stored entry.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.AntivirusIgnoreBean;
import com.bs.antivirus.ui.antivirus.adapter.multitype.IgnoreItemViewBinder;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AntivirusPresenter;
import app.ads.BaseViewContract;
import app.ads.FirebaseEventLogger;
import app.ads.IgnoreListStore;
import app.ads.ToolbarHelper;
import app.ads.WhitelistManager;

import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AntivirusIgnoreActivity extends BaseActivity<AntivirusPresenter> implements IgnoreItemViewBinder.OnIgnoreActionListener, BaseViewContract {

    String TAG = getClass().getSimpleName();

    @BindView(R.id.ignore_rl)
    RelativeLayout ignoreRl;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each map's packageName value is the text the list shows and the key onRemove matches
     * against.
     */
    private List<Map<String, String>> ignoreList;

    private MultiTypeAdapter adapter;
    /**
     * Adapter items, one AntivirusIgnoreBean per ignoreList entry, in the same order as
     * ignoreList.
     */
    private Items ignoreItems;

    @BindView(R.id.ignore_recyclerview)
    RecyclerView ignoreRecyclerview;

    @BindView(R.id.nohistory_img)
    ImageView mImageViewNoHistory;

    private IgnoreListStore helper;

    /**
     * Opens the screen and then shows the full-screen ad from control; a null control falls back
     * to DefaultNoFull, so callers may pass null.
     */
    public static void start(Activity activity, AdFullControl control) {

        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AntivirusIgnoreActivity.class);
        activity.startActivity(intent);
        control.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_antivirus_ignore;
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FirebaseEventLogger.getInstance(this).logActionEvent("AntivirusIgnoreActivity页面_显示", "AntivirusIgnoreActivity页面_显示");
        ToolbarHelper.setupToolbar(getResources().getString(R.string.ignore_list), toolbar, this);
        // The store is kept in a field so onRemove can save into it again.
        helper = new IgnoreListStore(this);
        // The loop below iterates the loaded list directly, so load must return a list and not
        // null.
        ignoreList = helper.load(IgnoreListStore.TAG);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ignoreRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        IgnoreItemViewBinder itemViewBinder = new IgnoreItemViewBinder();
        // The binder calls onRemove on this activity when a row's remove action is used.
        itemViewBinder.setOnItemClickListener(this);
        adapter.register(AntivirusIgnoreBean.class, itemViewBinder);
        ignoreRecyclerview.setAdapter(adapter);
        ignoreItems = new Items();
        for (int i = 0; i < ignoreList.size(); i++) {
            String packagename = ignoreList.get(i).get("packageName");
            AntivirusIgnoreBean ignoreBean = new AntivirusIgnoreBean(packagename);
            ignoreItems.add(ignoreBean);
        }

        // The empty-state image stays visible only when no entries were loaded.
        if (ignoreItems.size() > 0) {
            mImageViewNoHistory.setVisibility(View.GONE);
        }

        adapter.setItems(ignoreItems);
    }

    @Override
    public void onRemove(int position, String packagename) {
        FirebaseEventLogger.getInstance(this).logActionEvent("AntivirusIgnoreActivity页面_ignore点击", "点击");
        // Every stored entry with this package name is removed from the list, and the package is
        // also removed from WhitelistManager.
        for (int i = 0; i < ignoreList.size(); i++) {
            if (ignoreList.get(i).get("packageName").equals(packagename)) {
                ignoreList.remove(i);
                WhitelistManager.removeWhitelistPackage(packagename);
            }
        }

        // The save happens only inside this branch, so a position outside the adapter items leaves
        // the stored list unchanged.
        if (ignoreItems.size() > position) {
            ignoreItems.remove(position);
            // notifyItemRemoved updates only the removed row instead of rebinding the whole list.
            adapter.notifyItemRemoved(position);
            helper.save(IgnoreListStore.TAG, ignoreList);
        }
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown after the activity has begun finishing.
        super.onBackPressed();
        //退出全屏
        AdFullControl.AntivirusIgnoreExitFull.showAd();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}

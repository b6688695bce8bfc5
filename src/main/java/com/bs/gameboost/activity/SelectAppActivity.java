/*
 * Screen where the user picks which installed apps count as games. initData colours the status
 * bar, sets up the toolbar and a vertical list, then asks the presenter to load apps. The
 * presenter hands the results back through setData, which refills the one list shared with the
 * adapter. Pressing back returns result code 1 to the caller.
 */
package com.bs.gameboost.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.gameboost.adapter.SelectAppAdapter;

import app.ads.AppInfo;
import app.ads.AppListContract;
import app.ads.SelectAppPresenter;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectAppActivity extends BaseActivity<SelectAppPresenter> implements
        AppListContract.View2 {
    @BindView(R.id.rv_addedgame)
    RecyclerView mRvAddedGame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The adapter holds this same list instance, so setData must change its contents rather than
     * assign a new list.
     */
    List<AppInfo> apps = new ArrayList<>();
    private SelectAppAdapter adapter;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_app;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.recur_green));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.add_game), toolbar, this);
        context = this;
        adapter = new SelectAppAdapter(context, apps);
        mRvAddedGame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRvAddedGame.setAdapter(adapter);
        // Rows appear only when the presenter calls setData; until then the list is empty.
        presenter.loadApps();
        FirebaseEventLogger.getInstance(activity).logActionEvent("show_activity", "selectgame_activity");
    }

    @Override
    public void onBackPressed() {
        // GameBoostAdapter opens this screen with startActivityForResult and request code 1, and
        // it receives this result code.
        setResult(1);
        finish();
    }

    @Override
    public void initView2() {
        // Fills this activity's injected members from the component.
        buildComponent().inject(this);
    }

    @Override
    public void setData(List<AppInfo> infos) {
        // Clear then addAll replaces the contents, so an empty infos leaves an empty list, and
        // notifyDataSetChanged redraws every row.
        apps.clear();
        apps.addAll(infos);
        adapter.notifyDataSetChanged();
    }
    @Override
    public Context getContext2() {
        return this;
    }
}

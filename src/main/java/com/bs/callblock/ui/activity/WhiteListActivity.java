/*
 * White-list screen: lists saved entries, lets the user edit or remove one through a popup, and
 * adds new ones from a typed number or from contacts. initData asks the presenter to load entries,
 * which arrive in showWhiteList, and shows a native ad in the empty area until the list has items.
 * Edits and additions come back through onActivityResult: code 100 carries one entry from
 * AddOrEditNumberActivity, code 101 a list of entries, and selectedBean tells an edit apart from a
 * new entry. Removing the last item shows the ad again and hides the list.
 */
package com.bs.callblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockListBean;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.ui.adapter.BlockListAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.ui.widget.SmartPopupWindow;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import app.ads.BlockNumberPresenter;
import app.ads.CollectionUtils;
import app.ads.FirebaseEventLogger;
import app.ads.ToolbarHelper;
import app.ads.WhiteListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单界面
 */
public class WhiteListActivity extends BaseActivity<BlockNumberPresenter> implements View.OnClickListener,
        BlockListAdapter.OnItemClickListener,
        FloatingActionMenu.OnMenuToggleListener,
        WhiteListContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblAppBar;
    @BindView(R.id.cl_empty)
    ConstraintLayout mClEmpty;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fl_empty_ad)
    FrameLayout mFlEmptyAd;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.fab_add_number)
    FloatingActionButton mFabAddNumber;
    @BindView(R.id.fab_contacts)
    FloatingActionButton mFabContacts;
    @BindView(R.id.fam)
    FloatingActionMenu mFam;

    private BlockListAdapter adapter;
    /**
     * Entry chosen for editing, or null when adding a typed number; onActivityResult updates it in
     * place when set, otherwise builds a new entry into it.
     */
    private BlockListBean selectedBean;
    /**
     * Page name used as the prefix or source of this screen's analytics events.
     */
    private String pageName = "通话管理白名单界面";

    /**
     * Shows the full-screen ad first and starts the screen from its callback; a null control falls
     * back to DefaultNoFull.
     */
    public static void launchWithAd(Context context, AdFullControl fullControl) {
        fullControl = fullControl == null ? AdFullControl.DefaultNoFull : fullControl;
        fullControl.showFullAd(isWhiteAlert -> launchIntent(context, isWhiteAlert));
    }

    private static void launchIntent(final Context context, final boolean isWhiteAlert) {
        Intent intent = new Intent(context, WhiteListActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarHelper.setupToolbar(getResources().getString(R.string.white_list), mToolbar, this);
        presenter.loadBlockNumbers(this);
        mFam.setClosedOnTouchOutside(true);
        mFam.setOnMenuToggleListener(this);
        mFabAddNumber.setOnClickListener(this);
        mFabContacts.setOnClickListener(this);
        adapter = new BlockListAdapter(null);
        adapter.setOnItemClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        mRv.setAdapter(adapter);
        // The native ad fills the empty area until entries arrive in showWhiteList.
        AdNativeControl.WhiteListAdapterNative.showAd(mFlEmptyAd, null);
    }

    @Override
    public void showWhiteList(List<BlockListBean> list) {
        // Clears the empty-state ad and shows the list before inserting the loaded entries at the
        // top.
        mFlEmptyAd.removeAllViews();
        mRv.setVisibility(View.VISIBLE);
        adapter.addItemsAt(0, list);
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void onItemClick(View view, BlockListBean t, int position) {
        View v = LayoutInflater.from(activity).inflate(R.layout.popupwindow_block_phone, null);
        SmartPopupWindow popupWindow = SmartPopupWindow.Builder.with(this, v).create();
        TextView tvEditNumber = (TextView) v.findViewById(R.id.tv_edit_number);
        // Both popup buttons carry the clicked entry and its adapter position as view tags, which
        // the edit and remove handlers read back.
        tvEditNumber.setTag(R.id.entity, t);
        tvEditNumber.setTag(R.id.pos, position);
        tvEditNumber.setOnClickListener(clicked -> onEditClick(popupWindow, clicked));
        TextView tvUnBlock = (TextView) v.findViewById(R.id.tv_unblock);
        tvUnBlock.setText(R.string.remove);
        tvUnBlock.setTag(R.id.entity, t);
        tvUnBlock.setTag(R.id.pos, position);
        tvUnBlock.setOnClickListener(clicked -> onDeleteClick(popupWindow, clicked));
        popupWindow.showAtAnchorView(view, 3, 1);
    }

    private void onEditClick(SmartPopupWindow popupWindow, View view) {
        FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "白名单号码编辑按钮");
        popupWindow.dismiss();
        selectedBean = (BlockListBean) view.getTag(R.id.entity);
        // Passes true so the add-number screen works on the white list; request code 100 brings
        // the edited entry back to onActivityResult.
        AddOrEditNumberActivity.launchFromActivity(this, AdFullControl.BlockAddNumberEnterFull, selectedBean.getBlockNumber(), true);
    }

    private void onDeleteClick(SmartPopupWindow popupWindow, View view) {
        FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "白名单号码删除按钮");
        popupWindow.dismiss();
        BlockListBean bean = (BlockListBean) view.getTag(R.id.entity);
        // Removes the entry from storage through the presenter, then from the adapter at the
        // position tagged when the popup opened.
        presenter.removeBlockNumber(bean);
        int idx = (int) view.getTag(R.id.pos);
        adapter.removeItem(idx);
        // When the last entry is gone, the empty-state ad returns and the list is hidden.
        if (adapter.isEmpty()) {
            AdNativeControl.WhiteListAdapterNative.showAd(mFlEmptyAd, null);
            mRv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_number:
                // Clearing selectedBean makes the next code 100 result count as a new entry rather
                // than an edit.
                selectedBean = null;
                AddOrEditNumberActivity.launchFromActivity(this, AdFullControl.BlockAddNumberEnterFull, null, true);
                this.mFam.close(true);
                break;
            case R.id.fab_contacts:
                AddFromContactActivity.start(this, AdFullControl.AddContactEnterFull, true);
                this.mFam.close(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //  新建、编辑号码
            BlockNumberBean blockNumberBean = data.getParcelableExtra("blockNumberBean");
            if (blockNumberBean != null) {
                // An edit puts the saved number into the chosen entry; a new number gets a fresh
                // entry with the contact icon, and both go to addOrUpdateItem at position 0.
                if (selectedBean != null) {
                    selectedBean.setBlockNumber(blockNumberBean);
                } else {
                    selectedBean = new BlockListBean();
                    selectedBean.setBlockNumber(blockNumberBean);
                    selectedBean.setType(4);
                    selectedBean.setIconRes(R.drawable.icon_contact_logo);
                }
                mFlEmptyAd.removeAllViews();
                mRv.setVisibility(View.VISIBLE);
                adapter.addOrUpdateItem(0, false, selectedBean);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            //  从通信录导入号码
            List<BlockNumberBean> blockNumberBeans = data.getParcelableArrayListExtra("blockNumberBeans");
            // Each imported number is wrapped the same way as a typed one; an empty list changes
            // nothing on screen.
            if (!CollectionUtils.isEmpty(blockNumberBeans)) {
                List<BlockListBean> list = new ArrayList<>();
                for (BlockNumberBean blockNumberBean : blockNumberBeans) {
                    BlockListBean blockListBean = new BlockListBean();
                    blockListBean.setBlockNumber(blockNumberBean);
                    blockListBean.setType(4);
                    blockListBean.setIconRes(R.drawable.icon_contact_logo);
                    list.add(blockListBean);
                }
                mFlEmptyAd.removeAllViews();
                mRv.setVisibility(View.VISIBLE);
                adapter.addItemsWithAdSlot(0, false, list);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after the normal back handling has started closing the screen.
        AdFullControl.WhiteListExitFull.showAd();
    }

    @Override
    public void onMenuToggle(boolean opened) {
        // Only opening the menu is logged; closing it is not.
        if (opened) {
            //F漏斗_通话管理名单_添加
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_通话管理名单_添加","来源界面", pageName);
        }
    }
}

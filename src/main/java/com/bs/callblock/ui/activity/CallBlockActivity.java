/*
 * Runs a call-blocking screen with two pager tabs, a block list and a block history, plus a
 * floating menu for adding numbers. On start it checks READ_PHONE_STATE, READ_CONTACTS and
 * CALL_PHONE, shows a permission overlay from a ViewStub if any is missing, and logs analytics
 * events. Granted results build the full content through setupContent(true). The overlay's close
 * button builds a reduced version and then opens a permission dialog. The need* flags carry the
 * pre-request permission state from each check to the result handlers. The static methods at the
 * end forward to the private handlers.
 */
package com.bs.callblock.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.callblock.ui.fragment.BlockHistoryFragment;
import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.ui.adapter.VPFragmentAdapter;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.ui.fragment.EmptyFragment;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.yanzhenjie.permission.AndPermission;

import app.ads.BooleanCallback;
import app.ads.CallBlockFirstClickListener;
import app.ads.CallBlockFirstListAction;
import app.ads.CallBlockFourthListAction;
import app.ads.CallBlockSecondClickListener;
import app.ads.CallBlockSecondListAction;
import app.ads.CallBlockTabFirstAction;
import app.ads.CallBlockTabFourthAction;
import app.ads.CallBlockTabSecondAction;
import app.ads.CallBlockTabThirdAction;
import app.ads.CallBlockThirdListAction;
import app.ads.CallBlocker;
import app.ads.CollectionUtils;
import app.ads.EmptyDialogCallback;
import app.ads.FirebaseEventLogger;
import app.ads.PermissionSettingHelper;
import app.ads.ScanTask;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截电话(黑名单)
 */
public class CallBlockActivity extends SimpleActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, FloatingActionMenu.OnMenuToggleListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.cb_vp)
    ViewPager mCbVp;
    /**
     * Pager pages in tab order. Index 0 is always a BlockListFragment and index 1 is the history
     * page or an EmptyFragment. The list stays null until initGrantedTabs or initDeniedTabs runs,
     * and onClick and getCurrentFragmentName index into it.
     */
    private List<Fragment> mFragments;
    @BindView(R.id.fab_add_number)
    FloatingActionButton mFabAddNumber;
    @BindView(R.id.fab_contacts)
    FloatingActionButton mFabContacts;
    @BindView(R.id.fam)
    FloatingActionMenu mFam;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblAppBar;
    /**
     * Rebuilt by each init*Tabs call. createTabView reads it by tab position, so it needs an entry
     * for both tabs.
     */
    private List<String> tabTitles;
    private VPFragmentAdapter pagerAdapter;
    /**
     * Badge view of the history tab (position 1), captured in createTabView. updateBlockBadge and
     * hideBlockBadge use it directly, so they depend on setupTabViews having run.
     */
    private TextView redBadge;
    /**
     * Holds the blockCount extra of a notification launch. updateBlockBadge shows it once in place
     * of CallBlocker's own count, then resets it to "".
     */
    private String pendingBlockCount = "";//收到的通知栏

    /**
     * Each flag is true when its permission was missing at the last check. initData and
     * requestPermissions refresh them before asking. The result handlers read them to choose which
     * "allowed" events to log, so they describe the state before the request.
     */
    private boolean needPhoneState = false;
    private boolean needContacts = false;
    private boolean needCallPhone = false;

    public static final String TAG = "CallBlockActivity";

    @BindView(R.id.vs_permission)
    ViewStub mVsPermission;

    /**
     * Null until the ViewStub is inflated. showPermissionLayer uses that null as its inflate-once
     * guard.
     */
    private FrameLayout permissionLayout;
    private TextView mTvOk;
    private ImageView mIvClose;

    /**
     * The activity opens only from inside the ad helper's callback, and a null helper is replaced
     * by AdFullControl.DefaultNoFull. The boolean passed to onToggled is not read, so the screen
     * opens whatever value the callback reports.
     */
    public static void start(Context context, AdFullControl fullAdLoadHelper){
        if (fullAdLoadHelper == null ){
            fullAdLoadHelper = AdFullControl.DefaultNoFull;
        }
        fullAdLoadHelper.showFullAd(new BooleanCallback() {
            @Override
            public void onToggled(boolean value) {

                Intent intent = new Intent(context, CallBlockActivity.class);
                // Starting an activity from a context that is not an Activity, such as an
                // application or service context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity
                // throws.
                if(!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_call_block;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flags are captured before asking, so the handlers can later tell newly granted
        // permissions from ones already held. For example, if only contacts is missing,
        // needContacts alone is true.
        needPhoneState = !AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
        needContacts = !AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS);
        needCallPhone = !AndPermission.hasPermissions(this, Manifest.permission.CALL_PHONE);
        // The overlay and the paired explanation and request events appear only for missing
        // permissions. The runtime request below is issued in every case.
        if (needPhoneState || needContacts || needCallPhone) {
            showPermissionLayer();
            if (needPhoneState){
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_电话状态权限_说明","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_电话状态权限_申请","来源界面","通话管理黑名单界面");
            }
            if (needContacts){
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_联系人读权限_说明","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_联系人读权限_申请","来源界面","通话管理黑名单界面");
            }

            if (needCallPhone){
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_挂断电话权限_说明","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_挂断电话权限_申请","来源界面","通话管理黑名单界面");
            }
        }
        // Granted and denied results go to action objects built with this activity. The static
        // onInitialGranted and onInitialDenied methods forward to applyGrantedPermissions and
        // handleDeniedPermissions.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE
                )
                .onGranted(new CallBlockFirstListAction(this))
                .onDenied(new CallBlockSecondListAction(this))
                .start();
    }

    /**
     * The permissions list is not read. Only the pre-request flags decide which funnel and status
     * "allowed" pairs are logged, and then the full content is built.
     */
    private void applyGrantedPermissions(List<String> permissions) {
        if (needPhoneState){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_电话状态权限_允许","来源界面","通话管理黑名单界面");
        FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限允许","来源界面","通话管理黑名单界面");
        }
        if (needContacts){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_联系人读权限_允许","来源界面","通话管理黑名单界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限允许","来源界面","通话管理黑名单界面");

        }
        if (needCallPhone){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_挂断电话权限_允许","来源界面","通话管理黑名单界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限允许","来源界面","通话管理黑名单界面");
        }
        setupContent(true);
    }

    /**
     * Logs a denial pair for each known permission in the list and records which were hit. The
     * overlay is then shown again instead of building content. Example: with needPhoneState and
     * needContacts true and the list [READ_CONTACTS], phone stays false and friend becomes true.
     */
    private void handleDeniedPermissions(List<String> deniedPermissions) {
        boolean phone =false;
        boolean friend  = false;
        for (String permission : deniedPermissions) {
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_电话状态权限_拒绝","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限拒绝","来源界面","通话管理黑名单界面");
                phone = true;
            }else  if (permission.equals(Manifest.permission.READ_CONTACTS)){
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_联系人读权限_拒绝","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限拒绝","来源界面","通话管理黑名单界面");
                friend = true;
            }else if (permission.equals(Manifest.permission.CALL_PHONE)){
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_挂断电话权限_拒绝","来源界面","通话管理黑名单界面");
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限拒绝","来源界面","通话管理黑名单界面");
                friend = true;
            }
        }
        // A phone-state permission that was missing and is absent from the denied list counts as
        // granted by this request. In the example above, the phone-state "allowed" pair is logged
        // and the contacts pair is not.
        if (needPhoneState&&!phone){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_电话状态权限_允许","来源界面","通话管理黑名单界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限允许","来源界面","通话管理黑名单界面");
        }
        if (needContacts&&!friend){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_联系人读权限_允许","来源界面","通话管理黑名单界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限允许","来源界面","通话管理黑名单界面");
        }
        if (needCallPhone){
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_挂断电话权限_允许","来源界面","通话管理黑名单界面");
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限允许","来源界面","通话管理黑名单界面");
        }
        showPermissionLayer();
    }

    /**
     * A ViewStub can be inflated only once, after which it leaves the view hierarchy. Because of
     * this, inflation and the OK and close listeners happen on the first call only, and later
     * calls just make the overlay visible again.
     */
    private void showPermissionLayer() {
        if (permissionLayout == null) {
            // After inflate, the overlay's views are looked up by id from the activity's
            // hierarchy, which now contains the inflated layout.
            mVsPermission.inflate();
            permissionLayout = (FrameLayout) findViewById(R.id.fl_permission);
            mTvOk = (TextView) findViewById(R.id.tv_ok);
            mIvClose = (ImageView) findViewById(R.id.iv_close);
            mTvOk.setOnClickListener(new CallBlockFirstClickListener(this));
            mIvClose.setOnClickListener(new CallBlockSecondClickListener(this));
        }
        permissionLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Called from the overlay's OK button through onOkClicked. The flags are refreshed because
     * permissions can change between the first request and this tap, and the handlers compare
     * against the state at this moment.
     */
    private void requestPermissions(View view) {
        needPhoneState = !AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
        needContacts = !AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS);
        needCallPhone = !AndPermission.hasPermissions(this, Manifest.permission.CALL_PHONE);
        // With all three granted there is no request and no callback, so the granted content is
        // set up directly.
        if (needPhoneState || needContacts || needCallPhone) {
          AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE
                    )
                    .onGranted(new CallBlockThirdListAction(this))
                    .onDenied(new CallBlockFourthListAction(this))
                    .start();
        } else {
            setupContent(true);
        }
    }

    /**
     * Counterpart of applyGrantedPermissions for the request made from the OK button. It logs only
     * the status event, without the funnel event, for each previously missing permission, then
     * builds the granted content.
     */
    private void applyAllowedPermissions(List<String> permissions) {
        if (needPhoneState){
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限允许","来源界面","通话管理黑名单界面");
        }
        if (needContacts){
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限允许","来源界面","通话管理黑名单界面");
        }
        if (needCallPhone){
            FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限允许","来源界面","通话管理黑名单界面");
        }
        setupContent(true);
    }

    /**
     * The settings dialog from PermissionSettingHelper appears only when AndPermission reports a
     * denied permission as permanently denied. Its granted callback builds the full content, and
     * its denied callback re-shows the overlay and logs status events. The final line makes the
     * overlay visible whether or not that dialog was shown.
     */
    private void handleAlwaysDenied(List<String> deniedButNotAlwaysDeniedPermissions) {
        // This check tells a denial the system will no longer prompt for apart from an ordinary
        // denial. Only the permanent case needs the settings detour, because an ordinary denial
        // can be asked again from the overlay.
        if (AndPermission.hasAlwaysDeniedPermission(CallBlockActivity.this, deniedButNotAlwaysDeniedPermissions)) {
            PermissionSettingHelper.showPermissionDeniedDialog(CallBlockActivity.this,
                    deniedButNotAlwaysDeniedPermissions, new PermissionSettingHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            setupContent(true);
                            for (String permission : permissions) {
                                if (needPhoneState&&permission.equals(Manifest.permission.READ_PHONE_STATE)){
                                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限拒绝","来源界面","通话管理黑名单界面");
                                } else  if (needContacts&&permission.equals(Manifest.permission.READ_CONTACTS)){
                                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限拒绝","来源界面","通话管理黑名单界面");
                                } else  if (needCallPhone&&permission.equals(Manifest.permission.READ_CONTACTS)){
                                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限拒绝","来源界面","通话管理黑名单界面");
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            showPermissionLayer();
                            boolean phone =false;
                            boolean friend  = false;
                            for (String permission : permissions) {
                                if (permission.equals(Manifest.permission.READ_PHONE_STATE)){
                                    phone = true;
                                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限拒绝","来源界面","通话管理黑名单界面");
                                } else  if (permission.equals(Manifest.permission.READ_CONTACTS)){
                                    friend = true;
                                    FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限拒绝","来源界面","通话管理黑名单界面");
                                }
                            }
                            // Same rule as in handleDeniedPermissions: a permission that was
                            // missing before and is not in the denied list is logged as allowed.
                            if (needPhoneState&&!phone){
                                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限允许","来源界面","通话管理黑名单界面");
                            }
                            if (needContacts&&!friend){
                                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限允许","来源界面","通话管理黑名单界面");
                            }
                            if (needCallPhone&&!friend){
                                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_挂断电话权限允许","来源界面","通话管理黑名单界面");
                            }
                        }
                    });
        }
        showPermissionLayer();
    }

    /**
     * Close-button path. The reduced content is built first so the screen behind the dialog is
     * populated. Then the permission dialog is opened, and cancelling it finishes the activity.
     */
    private void continueWithoutPermissions(View view) {
        setupContent(false);
        showPermissionDialog();
    }

    /**
     * Shared by both paths. It hides the overlay if it was inflated, sets the toolbar, and lets
     * the chosen init method fill mFragments, tabTitles and pagerAdapter before attaching them to
     * the pager and tabs.
     */
    private void setupContent(boolean isGranted) {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
        ToolbarHelper.initToolbar(getResources().getString(R.string.call_assistant),mToolbar,this);
        if (isGranted) {
            initGrantedTabs();
        } else {
            initDeniedTabs();
        }
        mCbVp.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so both fragments stay alive while the user switches
        // tabs.
        mCbVp.setOffscreenPageLimit(mFragments.size());
        // setupWithViewPager recreates the tabs from the adapter's titles. The custom views must
        // therefore be set afterwards, since getTabAt would return null before tabs exist.
        mTabs.setupWithViewPager(mCbVp);
        setupTabViews();
        // A launch with extra "from" equal to "notification" opens the history tab at index 1 and
        // hides the floating menu. The blockCount extra is kept in pendingBlockCount for
        // updateBlockBadge.
        if (getIntent().hasExtra("from")) {
            if ("notification".equals(getIntent().getStringExtra("from"))) {
                pendingBlockCount = getIntent().getStringExtra("blockCount");
                mCbVp.setCurrentItem(1);
                setFabMenuVisible(false);
            }
        }
        // The floating menu is shown only on the list page (position 0) and hidden on the history
        // page.
        mCbVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    setFabMenuVisible(true);
                }else {
                    setFabMenuVisible(false);
                }
            }
        });
    }

    /**
     * The existing list is cleared rather than replaced when present. This path builds the list
     * page with true and the real history page. It wires the floating menu to this activity's
     * onMenuToggle and onClick and registers the activity as a page listener for onPageSelected
     * and onPageScrollStateChanged.
     */
    private void initGrantedTabs() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        mFragments.add(BlockListFragment.newInstance(true));
        mFragments.add(BlockHistoryFragment.newInstance());
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.block_list));
        tabTitles.add(getResources().getString(R.string.block_history));
        pagerAdapter = new VPFragmentAdapter(getSupportFragmentManager(), mFragments, tabTitles);
        mFam.setClosedOnTouchOutside(true);
        mFam.setOnMenuToggleListener(this);
        mFabAddNumber.setOnClickListener(this);
        mFabContacts.setOnClickListener(this);
        setFabMenuVisible(true);
        // Blocking is started only here. The denied path through initDeniedTabs never calls
        // startBlocking.
        CallBlocker.getInstance().startBlocking();
        mCbVp.addOnPageChangeListener(this);
    }

    /**
     * In the floating-menu library the boolean argument enables animation. Showing is animated and
     * hiding is instant.
     */
    private void setFabMenuVisible(boolean visible) {
        if (visible){
            mFam.showMenuButton(true);
        }else {
            mFam.hideMenuButton(false);
        }
    }

    /**
     * The two tab titles match the granted path, but page 1 is an EmptyFragment and the list page
     * gets false. No menu listeners, no blocking and no activity page listener are set here.
     */
    private void initDeniedTabs() {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        mFragments.add(BlockListFragment.newInstance(false));
        // Keeps the page count at two, so setOffscreenPageLimit, setupTabViews and
        // createTabView(1) behave the same as on the granted path.
        mFragments.add(new EmptyFragment());
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.block_list));
        tabTitles.add(getResources().getString(R.string.block_history));
        pagerAdapter = new VPFragmentAdapter(getSupportFragmentManager(), mFragments, tabTitles);
    }

    /**
     * Built on the first showPermissionDialog call and reused after that.
     */
    private PermissionDialogResourceBean dialogResource;

    /**
     * The dialog is registered through addDialog under PermissionDialog.TAG. Success leaves the
     * activity as it is, while cancel finishes it, so dismissing the dialog leaves the screen.
     */
    private void showPermissionDialog() {
        if (dialogResource == null) {
            dialogResource = buildPermissionDialogResource();
        }
        // The EmptyDialogCallback overrides call super first, so any handling in the base callback
        // still runs before finish.
        addDialog(PermissionDialog.TAG, PermissionDialog.show(getSupportFragmentManager(), dialogResource, new EmptyDialogCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }
        }));
    }

    /**
     * Builds a dialog with two rows, phone and contacts. Each row's ScanTask reports completion
     * through isDone, asks for its own permissions in setListener, and toggles the row's enabled
     * state with a status event in start and stop. The field is assigned here as well as returned,
     * so the caller's assignment stores the same object.
     */
    private PermissionDialogResourceBean buildPermissionDialogResource() {
        dialogResource = new PermissionDialogResourceBean();
        dialogResource.setMessageRes(R.string.continue_);
        dialogResource.setTitleRes(R.string.grant_permission_block_calls);
        dialogResource.setIconRes(R.drawable.icon_permission_call_block);
        List<PermissionBean> listData = new ArrayList<>();
        PermissionBean phonePermissionBean = new PermissionBean();
        phonePermissionBean.setIconRes(R.drawable.icon_permission_call);
        phonePermissionBean.setTitleRes(R.string.call_permission);
        // The phone row is done only when both READ_PHONE_STATE and CALL_PHONE are held, and its
        // own request asks for both.
        phonePermissionBean.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                return AndPermission.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE);
            }

            @Override
            public void setListener(final ScanTask listener) {
                AndPermission.with(activity).runtime()
                        .permission(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE)
                        .onGranted(new CallBlockTabFirstAction(listener))
                        .onDenied(new CallBlockTabSecondAction(listener))
                        .start();
            }

            // start marks the phone row enabled and logs the phone "allowed" status. stop below
            // clears it and logs the denial.
            @Override
            public void start() {
                phonePermissionBean.setEnabled(true);
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限允许","来源界面","通话管理黑名单界面");
            }

            @Override
            public void stop() {
                phonePermissionBean.setEnabled(false);
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_电话权限拒绝","来源界面","通话管理黑名单界面");
            }
        });
        listData.add(phonePermissionBean);
        PermissionBean contactsPermissionBean = new PermissionBean();
        contactsPermissionBean.setIconRes(R.drawable.icon_permission_contacts);
        contactsPermissionBean.setTitleRes(R.string.contacts_permission);
        // The contacts row works like the phone row but covers only READ_CONTACTS, both in isDone
        // and in its own request.
        contactsPermissionBean.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                return AndPermission.hasPermissions(activity, Manifest.permission.READ_CONTACTS);
            }

            @Override
            public void setListener(final ScanTask listener) {
                AndPermission.with(activity)
                        .runtime()
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(new CallBlockTabThirdAction((listener)))
                        .onDenied(new CallBlockTabFourthAction(listener))
                        .start();
            }

            @Override
            public void start() {
                contactsPermissionBean.setEnabled(true);
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限允许","来源界面","通话管理黑名单界面");
            }

            @Override
            public void stop() {
                contactsPermissionBean.setEnabled(false);
                FirebaseEventLogger.getInstance(activity).logStringEvent("S状态_联系人权限拒绝","来源界面","通话管理黑名单界面");
            }
        });
        listData.add(contactsPermissionBean);
        dialogResource.setPermissions(listData);
        return dialogResource;
    }

    /**
     * Both floating-menu actions go to the list fragment at index 0, guarded by instanceof. The
     * menu is closed with animation afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_number:
                // The check matches both page sets, since index 0 is a BlockListFragment on the
                // granted and denied paths.
                if (mFragments.get(0) instanceof BlockListFragment) {
                    ((BlockListFragment) mFragments.get(0)).addNumber();
                }
                mFam.close(true);
                break;
            case R.id.fab_contacts:
                if (mFragments.get(0) instanceof BlockListFragment) {
                    ((BlockListFragment) mFragments.get(0)).addFromContact();
                }
                mFam.close(true);
                break;
        }
    }

    /**
     * Assumes the pager produced exactly two tabs, because getTabAt returns null for a missing
     * index.
     */
    private void setupTabViews() {
        mTabs.getTabAt(0).setCustomView(createTabView(0));
        mTabs.getTabAt(1).setCustomView(createTabView(1));
    }

    /**
     * Inflates one tab view with its title. Only position 1 gets the badge, which is stored in
     * redBadge.
     */
    public View createTabView(int pos) {
        //获取tab项的view
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        TextView tv_red = (TextView) view.findViewById(R.id.tv_red);
        // The history badge shows CallBlocker's count only when it is positive. A count of 3 shows
        // "3", and a count of 0 hides the badge.
        if (pos == 1) {
            redBadge = tv_red;
            if (CallBlocker.getInstance().getBlockCount() > 0) {
                tv_red.setVisibility(View.VISIBLE);
                tv_red.setText("" + CallBlocker.getInstance().getBlockCount());
            } else {
                tv_red.setVisibility(View.GONE);
            }
        } else {
            tv_red.setVisibility(View.GONE);
        }
        textView.setText(tabTitles.get(pos));
        textView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Opening the history tab clears the pending block state and logs a history screen view. Any
     * other position logs the list screen view.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            // Sends the notification-cancel broadcast with the extras shown, then resets
            // CallBlocker's counter. Opening the history tab is treated as having seen the blocked
            // calls.
            sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 5).putExtra("notificationAutoCancel", true));
            CallBlocker.getInstance().resetBlockCount();
            FirebaseEventLogger.getInstance(activity).logSimpleEvent("通话管理历史记录界面");
        }else {
            FirebaseEventLogger.getInstance(activity).logSimpleEvent("通话管理黑名单界面");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The badge is hidden when the pager is settling while page 0 is its current item.
        if (state == ViewPager.SCROLL_STATE_SETTLING && mCbVp.getCurrentItem() == 0) {
            hideBlockBadge();
        }
    }

    /**
     * Shows pendingBlockCount when CollectionUtils.isEmpty reports it non-empty, otherwise
     * CallBlocker's count, and hides the badge when neither applies. Example: pending "7" with
     * count 0 shows "7" and clears pending, and the next call with count 0 hides the badge.
     */
    public void updateBlockBadge() {
        if (CollectionUtils.isEmpty(pendingBlockCount) && CallBlocker.getInstance().getBlockCount() <= 0) {
            hideBlockBadge();
            return;
        }
        // Reached when at least one source has a value. The pending string takes priority and is
        // consumed, so it is shown only once.
        redBadge.setVisibility(View.VISIBLE);
        redBadge.setText(CollectionUtils.isEmpty(pendingBlockCount) ? CallBlocker.getInstance().getBlockCount() + "" : pendingBlockCount + "");
        pendingBlockCount = "";
    }

    public void hideBlockBadge() {
        redBadge.setVisibility(View.GONE);
    }

    /**
     * super runs first, which normally finishes the activity, and then the exit ad is shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdFullControl.CallBlockExitFull.showAd();
    }

    /**
     * The "add" funnel event is logged only when the menu opens, not when it closes.
     */
    @Override
    public void onMenuToggle(boolean weatherOpen) {
        if (weatherOpen) {
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_通话管理名单_添加","来源界面","通话管理黑名单界面");
        }
    }
    /**
     * Returns the simple class name of the visible page, for example BlockHistoryFragment on the
     * granted history tab, or null when the pager view is null.
     */
    public String getCurrentFragmentName(){

        if (mCbVp != null){

            return mFragments.get(mCbVp.getCurrentItem()).getClass().getSimpleName();
        }

        return null;
    }

    // Entry points for the permission-layer click listeners and permission result actions
    public static void onOkClicked(CallBlockActivity activity, View view) {
        activity.requestPermissions(view);
    }

    /**
     * onInitialGranted and onInitialDenied handle the request made in initData, which logs funnel
     * and status events.
     */
    public static void onInitialGranted(CallBlockActivity activity, List list) {
        activity.applyGrantedPermissions(list);
    }

    public static void onCloseClicked(CallBlockActivity activity, View view) {
        activity.continueWithoutPermissions(view);
    }

    public static void onInitialDenied(CallBlockActivity activity, List list) {
        activity.handleDeniedPermissions(list);
    }

    /**
     * onRetryGranted and onRetryDenied route to the handlers that log status events only and may
     * open the settings dialog.
     */
    public static void onRetryGranted(CallBlockActivity activity, List list) {
        activity.applyAllowedPermissions(list);
    }

    public static void onRetryDenied(CallBlockActivity activity, List list) {
        activity.handleAlwaysDenied(list);
    }

}

/*
 * Shows the installed apps as a searchable list in which each row's lock button toggles that app's
 * locked state, and saves the package names of all locked rows through PrefsHelper. lazyLoad asks
 * the presenter to load the apps. The results come back through showItems and the search
 * callbacks, which rebuild or refill the adapter. Locking needs both usage access and the overlay
 * permission. Without them, a tap records the row in clickedPosition and opens a permission dialog
 * whose success handler locks that row. AppLockMonitor is stopped while the dialog is shown and
 * started again from onStart, onDestroyView and refreshFloatLock.
 */
package com.bs.applock.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.applock.bean.MultiAppItem;
import com.bs.applock.ui.activity.AppLockSettingActivity;
import com.bs.applock.ui.activity.base.LockActivity;
import com.bs.applock.ui.adapter.MultiAppListAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.fragment.BaseFragment;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.dialog.PermissionDialog;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.AppLockHelper;
import app.ads.AppLockMonitor;
import app.ads.CollectionUtils;
import app.ads.EmptyDialogCallback;
import app.ads.FirebaseEventLogger;
import app.ads.ForegroundCheckTask;
import app.ads.MultiAppContract;
import app.ads.MultiAppPresenterImpl;
import app.ads.PrefsHelper;
import app.ads.ScanTask;
import app.ads.ToastUtil;
import app.ads.OverlayDeniedListener;
import app.ads.OverlayGrantedListener;
import app.ads.OverlayStartedListener;
import app.ads.UsageDeniedListener;
import app.ads.UsageGrantedListener;
import app.ads.UsageStateStartedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用加锁的AppLockFragment取得当前手机安装的所有app列表
 */
public class AppLockFragment extends BaseFragment<MultiAppPresenterImpl> implements SearchView.OnQueryTextListener,
        MultiAppListAdapter.OnLockClickListener, MultiAppContract.MultiAppViewContract {

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.lv_loading)
    LoadingView mLoadingView;

    /**
     * Created anew on each showItems call and null until the first list arrives, which is why the
     * search and view callbacks check it before use.
     */
    private MultiAppListAdapter adapter;
    /**
     * Assigned in onCreateOptionsMenu once the menu is inflated, and stays null before that.
     */
    public SearchView mSearchView = null;

    /**
     * Counts onStart calls made while both permissions were granted. Monitoring is started from
     * the second such call on.
     */
    private int startCount = 0;

    /**
     * Row of the last lock tap, set back to -1 when the permission dialog closes. It starts at 0,
     * so showItems can open the dialog, and showItems then sets it to -1 so that dialog refers to no row.
     */
    private int clickedPosition;
    /**
     * Built on first need by buildPermissionResource and reused for every later dialog. Its
     * footnote is the source screen named in funnel events.
     */
    PermissionDialogResourceBean permissionResource;

    /**
     * Bound to the looper of the thread that creates the fragment, and used to delay the
     * foreground check posted in onStop.
     */
    private Handler mHandler = new Handler();

    /**
     * Prefix for every analytics event from this screen, and also the footnote that funnel events
     * report as their source.
     */
    private String pageName = "AppLock列表界面";

    public AppLockFragment() {
    }

    public static AppLockFragment newInstance() {
        return new AppLockFragment();
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    /**
     * Turns on the options menu and shows the loading view. The presenter's result arrives later
     * in showItems, which hides the loading view again.
     */
    @Override
    public void lazyLoad() {
        setHasOptionsMenu(true);
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.loadInstalledApps();
    }

    /**
     * Inflates the menu through the activity's inflater and routes every query change of the
     * search action view to this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_appfragment, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        mSearchView = (SearchView) menuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
    }

    /**
     * The settings item opens AppLockSettingActivity with an ad key. Any other item, the search
     * action included, is logged as a search tap and handed to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "设置按钮");
            AppLockSettingActivity.startFromActivity(getActivity(), AdFullControl.ApplockSettingEnterFull);
            return true;
        } else {
            FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "搜索按钮");
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * With both permissions granted, the row's lock state flips, a toast names the app, the button
     * rotates and the locked list is saved. Otherwise the failure is logged and the permission
     * dialog opens for this row.
     */
    @Override
    public void onLockClick(ImageView lockButton, MultiAppItem item, int pos) {
        // Stored before the null check. The dialog's success handler reads it later to find the
        // row to lock.
        this.clickedPosition = pos;

        if (item == null) {
            return;
        }

        boolean usagePermission = SpecialPermission.hasUsageAccessPermission(mContext);
        boolean overlay = SpecialPermission.hasFloatWindowPermission(mContext);

        if (usagePermission && overlay) {
            item.setLocked(!item.isLocked());
            if (item.isLocked()) {
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "加锁成功");
                ToastUtil.showSingleToast(mContext,
                        String.format(getResources().getString(R.string.lock_message), item.getLabel()));
            } else {
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "解锁成功");
                ToastUtil.showSingleToast(mContext,
                        String.format(getResources().getString(R.string.unlock_message), item.getLabel()));
            }
            // Any animator kept under the same key is removed first, so each tap replaces the
            // rotation stored for this click.
            removeAnimator("onMultiAppItemClick");
            addAnimator("onMultiAppItemClick", AppLockHelper.animateRotate(lockButton, item.isLocked()));
            // Saved after every toggle, so the stored package list follows the adapter rows right
            // away.
            updateLockedPackages();
        } else {
            // Concatenates the names of the missing permissions. For example, with only usage
            // access missing it holds just "Usage权限", and with both missing the two names follow
            // each other with no separator.
            String message = "";
            if (!usagePermission) {
                message += "Usage权限";
            }
            if (!overlay) {
                message += "悬浮窗权限";
            }

            // The failure is labelled by the row's current state: a locked row means an unlock
            // attempt failed, and an unlocked row means a lock attempt failed.
            if (item.isLocked()) {
                FirebaseEventLogger.getInstance(mContext).logStringPairEvent(pageName, "解锁失败", "原因", "没有" + message);
            } else {
                FirebaseEventLogger.getInstance(mContext).logStringPairEvent(pageName, "加锁失败", "原因", "没有" + message);
            }

            showPermissionDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (SpecialPermission.hasUsageAccessPermission(mContext) && SpecialPermission.hasFloatWindowPermission(mContext)) {
            startCount++;
        }

        // For example, the first start with both permissions sets the count to 1 and starts
        // nothing. The second start sets it to 2 and starts monitoring, as does every later start.
        if (startCount >= 2) AppLockMonitor.getInstance().startMonitoring();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageName);
    }

    /**
     * Only when usage access is granted, a ForegroundCheckTask holding this fragment is posted to
     * run 2000 ms after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (SpecialPermission.hasUsageAccessPermission(mContext)) { // if usage permission not granted, do nothing

            mHandler.removeCallbacks(null);

            mHandler.postDelayed(new ForegroundCheckTask(this), 2000);
        }
    }

    /**
     * Starts monitoring only if the overlay permission is held. Usage access is not checked here.
     */
    private void refreshFloatLock() {
        if (SpecialPermission.hasFloatWindowPermission(mContext)) {
            AppLockMonitor.getInstance().startMonitoring();
        }
    }

    /**
     * Returns early unless a row is pending (clickedPosition 0 or more), so a dialog always refers
     * to a tap or to the first list load. The resource is built once, and the dialog is registered
     * under PermissionDialog.TAG.
     */
    private void showPermissionDialog() {
        if (clickedPosition < 0) {
            return;
        }

        if (permissionResource == null) {
            permissionResource = buildPermissionResource();
        }

        // Monitoring stays off while the dialog is open; onStart and onDestroyView turn it back
        // on.
        AppLockMonitor.getInstance().stopMonitoring();

        addDialog(PermissionDialog.TAG,
                PermissionDialog.show(getChildFragmentManager(), permissionResource, new EmptyDialogCallback() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() instanceof LockActivity) {
                            ((LockActivity) getActivity()).setLocked(true);
                        }

                        // The stored index is checked against the current list size, since the
                        // list may have changed after the tap. Only an unlocked row is flipped, so
                        // a successful grant always leaves the row locked and never unlocks it.
                        if (clickedPosition >= 0 && adapter != null && adapter.getList().size() > clickedPosition
                                && !adapter.getList().get(clickedPosition).isLocked()) {
                            adapter.getList().get(clickedPosition).setLocked(
                                    !adapter.getList().get(clickedPosition).isLocked());
                            adapter.notifyItemChanged(clickedPosition);
                            updateLockedPackages();
                        }

                        // Cleared so that a later showPermissionDialog call with no new tap
                        // returns at once.
                        clickedPosition = -1;
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        if (getActivity() instanceof LockActivity) {
                            ((LockActivity) getActivity()).setLocked(true);
                        }
                        clickedPosition = -1;
                    }
                }));
    }

    /**
     * Sets the field itself as well as returning it. The dialog holds two permission beans, usage
     * access and then overlay, each with a ScanTask that reports whether the permission is held
     * and drives the system request.
     */
    private PermissionDialogResourceBean buildPermissionResource() {
        permissionResource = new PermissionDialogResourceBean();
        permissionResource.setMessageRes(R.string.continue_);
        permissionResource.setTitleRes(R.string.grant_permission_app_lock);
        permissionResource.setIconRes(R.drawable.icon_permission_app_lock);

        // add footnote
        permissionResource.setFootnote(pageName);

        List<PermissionBean> permissions = new ArrayList<>();

        PermissionBean usageStatePermission = new PermissionBean();
        usageStatePermission.setIconRes(R.drawable.icon_permission_app_usage);
        usageStatePermission.setTitleRes(R.string.usage_access);

        // add event key
        usageStatePermission.setEventName("USAGE权限");

        // Each action gets the bean it belongs to, so it can update that bean's enabled flag and
        // funnel order.
        // Permission task for usage access. The bean's sort order moves from 2 to 3 when system
        // settings open and from 3 to 4 on allow or deny, so each funnel event is logged at most
        // once per bean.
        usageStatePermission.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                return SpecialPermission.hasUsageAccessPermission(mContext);
            }

            @Override
            public void setListener(ScanTask callback) {
                SpecialPermission.with(mContext).usageState()
                        .onStarted(new UsageStateStartedListener(AppLockFragment.this, usageStatePermission))
                        .onGranted(new UsageGrantedListener(callback)).onDenied(new UsageDeniedListener(callback)).start();
            }

            @Override
            public void start() {
                if (usageStatePermission.getSortOrder() == 3) {
                    usageStatePermission.setSortOrder(4);
                    FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + usageStatePermission.getEventName() + "_允许", "来源界面", permissionResource.getFootnote());
                }

                usageStatePermission.setEnabled(true);
            }

            @Override
            public void stop() {
                if (usageStatePermission.getSortOrder() == 3) {
                    usageStatePermission.setSortOrder(4);
                    FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + usageStatePermission.getEventName() + "_拒绝", "来源界面", permissionResource.getFootnote());
                }
                usageStatePermission.setEnabled(false);
            }
        });
        permissions.add(usageStatePermission);

        PermissionBean overlayPermission = new PermissionBean();
        overlayPermission.setIconRes(R.drawable.icon_permission_float);
        overlayPermission.setTitleRes(R.string.float_permission);

        // add event key
        overlayPermission.setEventName("悬浮窗权限");

        // Works like the usage task: isDone checks the overlay permission, setListener starts the
        // overlay request, and start or stop logs allow or deny only on the move from sort order 3
        // to 4.
        overlayPermission.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                return SpecialPermission.hasFloatWindowPermission(mContext);
            }

            @Override
            public void setListener(ScanTask callback) {
                SpecialPermission.with(mContext).overlay()
                        .onStarted(new OverlayStartedListener(AppLockFragment.this, overlayPermission))
                        .onGranted(new OverlayGrantedListener(callback)).onDenied(new OverlayDeniedListener(callback)).start();
            }

            @Override
            public void start() {
                overlayPermission.setEnabled(true);
                if (overlayPermission.getSortOrder() == 3) {
                    overlayPermission.setSortOrder(4);
                    FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + overlayPermission.getEventName() + "_允许", "来源界面", permissionResource.getFootnote());
                }
            }

            @Override
            public void stop() {
                overlayPermission.setEnabled(false);
                if (overlayPermission.getSortOrder() == 3) {
                    overlayPermission.setSortOrder(4);
                    FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + overlayPermission.getEventName() + "_拒绝", "来源界面", permissionResource.getFootnote());
                }
            }
        });
        permissions.add(overlayPermission);

        permissionResource.setPermissions(permissions);

        return permissionResource;
    }

    /**
     * Moves the bean from sort order 2 to 3 and logs the jump to system settings just once. It
     * then opens the usage guide screen on every call, even when the step was already logged;
     * result is unused.
     */
    public void onUsageSettingsReturned(PermissionBean permission, Void result) {
        if (permission.getSortOrder() == 2) {
            permission.setSortOrder(3);
            // permissionResource is assigned before this task is created, so getFootnote
            // is not called on a null holder here.
            FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + permission.getEventName() + "_跳转到系统界面", "来源界面", permissionResource.getFootnote());
        }

        PermissionGuideActivity.start(mContext, new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name));
    }

    /**
     * Same funnel step as the usage variant, but opens no guide screen.
     */
    public void onOverlaySettingsReturned(PermissionBean permission, Void result) {
        if (permission.getSortOrder() == 2) {
            permission.setSortOrder(3);
            FirebaseEventLogger.getInstance(mContext).logStringEvent("F漏斗_" + permission.getEventName() + "_跳转到系统界面", "来源界面", permissionResource.getFootnote());
        }
    }

    /**
     * Collects the package of every locked row and saves them as an array. For example, rows A
     * locked, B unlocked and C locked save ["A", "C"]. A null adapter or an empty list skips the
     * write entirely.
     */
    public void updateLockedPackages() {
        if (adapter == null || CollectionUtils.isEmpty(adapter.getList())) {
            return;
        }

        List<String> packages = new ArrayList<>();
        for (MultiAppItem item : adapter.getList()) {
            if (item.isLocked()) {
                packages.add(item.getPackageName());
            }
        }

        PrefsHelper.setLockedPackages(packages.toArray(new String[0]));
    }

    /**
     * Returning false leaves the submit to the SearchView's default handling; filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every keystroke hands the adapter's current list and the text to the presenter. Returning
     * false keeps the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            presenter.filterApps(adapter.getList(), newText);
        }
        return false;
    }

    /**
     * Restarts monitoring, undoing the stop made when a permission dialog was shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AppLockMonitor.getInstance().startMonitoring();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_applock;
    }

    /**
     * Replaces the adapter with the loaded items and wires this fragment as the lock listener. If
     * either permission is missing, the dialog is offered once for the initial row.
     */
    @Override
    public void showItems(List<MultiAppItem> makeLockAppItems) {
        mLoadingView.setVisibility(View.GONE);

        adapter = new MultiAppListAdapter(makeLockAppItems);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);
        adapter.setOnLockClickListener(this);

        boolean usagePermission = SpecialPermission.hasUsageAccessPermission(mContext);
        boolean overlay = SpecialPermission.hasFloatWindowPermission(mContext);
        if (!usagePermission || !overlay) {
            showPermissionDialog();
            clickedPosition = -1;
        }
    }

    /**
     * Restores the adapter's full list through resetList.
     */
    @Override
    public void showAllItems() {
        if (adapter != null) adapter.resetList();
    }

    /**
     * Empties the visible list before filtered matches are appended one by one through
     * showFilteredItem.
     */
    @Override
    public void showSearching() {
        if (adapter != null) adapter.setData(new ArrayList<MultiAppItem>());
    }

    @Override
    public void showFilteredItem(MultiAppItem item) {
        if (adapter != null) adapter.addItem(item);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    /**
     * Static entry point that lets code holding a fragment reference reach the private
     * refreshFloatLock.
     */
    public static void refreshFloatLockOf(AppLockFragment f) {
        f.refreshFloatLock();
    }
}

/*
 * Shows apps with their permission risk in a vertical list and opens a detail screen for the app
 * the user taps. lazyLoad builds a multi-type adapter with a header row type and a permission row
 * type, then asks the presenter to load apps; the presenter hands the rows back through showItems.
 * The tapped position is remembered so that onResume can drop that row if its package was
 * uninstalled in the meantime. removeAppsByPackage drops rows for packages that were removed
 * elsewhere. A native ad fills the ad frame while the page is visible and is cleared when the page
 * is hidden or paused.
 */
package com.bs.appmanager.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfoOur;
import com.bs.appmanager.activity.PermissionDetailActivity;
import com.bs.appmanager.adapter.multitype.HeadItemViewBinder;
import com.bs.appmanager.adapter.multitype.PermissionRiskItemViewBinder;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.fragment.BaseFragment;

import app.ads.AndroidSystemUtils;
import app.ads.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import app.ads.FirebaseEventLogger;
import app.ads.ItemsContract;
import app.ads.PermissionPresenter;
import app.ads.PermissionRefreshRunnable;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 权限列表
 */
public class PermissionFragment
        extends BaseFragment<PermissionPresenter>
        implements PermissionRiskItemViewBinder.OnItemClickListener, ItemsContract.View2 {

    public static final String TAG = "PermissionFragment";

    @BindView(R.id.permission_rv)
    RecyclerView mRecyclerViewPermission;

    @BindView(R.id.ad_fr)
    FrameLayout mFrameLayoutAD;

    private MultiTypeAdapter adapter;

    /**
     * Row to recheck on the next onResume; -1 means none. It starts at 0, so the first resume
     * checks row 0, which is removed only if it is a permission row whose package is gone.
     */
    private int selectedPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public void lazyLoad() {
        adapter = new MultiTypeAdapter();
        HeadItemViewBinder headItemViewBinder = new HeadItemViewBinder();
        adapter.register(HeadItemViewBinder.HeadItem.class, headItemViewBinder);
        PermissionRiskItemViewBinder itemViewBinder = new PermissionRiskItemViewBinder();
        itemViewBinder.setOnItemClickListener(this);
        adapter.register(PermissionsInfoOur.class, itemViewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewPermission.setLayoutManager(layoutManager);
        mRecyclerViewPermission.setAdapter(adapter);
        mRecyclerViewPermission.setNestedScrollingEnabled(false);
        mRecyclerViewPermission.setFocusable(false);
        // Must come after the adapter is set up, because showItems writes the loaded rows into
        // that adapter.
        presenter.loadPermissionApps();
    }

    @Override
    public void onItemClick(int position, PermissionsInfoOur permissionsInfoOur) {
        this.selectedPosition = position;
        FirebaseEventLogger.getInstance(getContext2()).logActionEvent("PermissionFragment页面设置列表_点击item)",
                "PermissionFragment");
        PermissionDetailActivity.start(getActivity(), AdFullControl.PermissionDetailEnterFull);
        // The chosen item reaches the detail screen through the event bus with code 30, not
        // through the start intent; it is sticky so that the new screen gets it when it registers.
        EventBus.getDefault().postSticky(new EventMessage<PermissionsInfoOur>(30, permissionsInfoOur));
    }

    @Override
    public void showItems(Items items) {
        FirebaseEventLogger.getInstance(getContext2()).logActionEvent("PermissionFragment页面设置列表)",
                "PermissionFragment");
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user tapped row 4, uninstalled that app on the detail screen and came back.
        // Row 4 is a PermissionsInfoOur whose package is no longer installed, so it is removed.
        // The position is reset only when it was in range, so if the list is empty the position is
        // kept.
        if (selectedPosition >= 0 && !CollectionUtils.isEmpty(adapter.getItems()) && adapter.getItems().size() > selectedPosition) {
            if ((adapter.getItems().get(selectedPosition) instanceof PermissionsInfoOur)) {
                boolean installed = AndroidSystemUtils.isPackageInstalled(MyApplication.getInstance(), ((PermissionsInfoOur) adapter.getItems().get(selectedPosition)).getPackageName());
                if (!installed) {
                    adapter.getItems().remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            }
            selectedPosition = -1;
        }

    }

    /**
     * adapter is null until lazyLoad runs, so a hint that arrives earlier clears the ad frame
     * instead of scheduling the ad. When visible, the refresh is posted through the list with a
     * 200 ms delay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mFrameLayoutAD != null) {
            Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);

            if (isVisibleToUser && adapter != null) {
                mRecyclerViewPermission.postDelayed(new PermissionRefreshRunnable(this), 200);

            } else {
                mFrameLayoutAD.removeAllViews();
            }
        }
    }

    private void showNativeAd() {
        AdNativeControl.PermissionFragmentNative.showAd(mFrameLayoutAD, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFrameLayoutAD != null) {
            mFrameLayoutAD.removeAllViews();
        }
    }

    /**
     * Each package is matched against every row, so duplicate packages in the input do no harm.
     * The adapter is refreshed once after all removals rather than once per row.
     */
    public void removeAppsByPackage(List<String> packages) {
        if (!CollectionUtils.isEmpty(packages) && adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            for (String pkg : packages) {
                Iterator<?> iterator = adapter.getItems().iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item instanceof PermissionsInfoOur && ((PermissionsInfoOur) item).getPackageName().equals(pkg)) {
                        iterator.remove();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    /**
     * Lets code outside the class, given a fragment, run its private showNativeAd.
     */
    public static void showNativeAdOf(PermissionFragment permissionFragment) {
        permissionFragment.showNativeAd();
    }
}

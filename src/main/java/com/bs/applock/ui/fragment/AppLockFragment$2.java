package com.bs.applock.ui.fragment;

import com.bs.antivirus.R;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.yanzhenjie.permission.AndPermission;

import app.ads.FirebaseEventLogger;
import app.ads.ScanTask;
import app.ads.UsageDeniedListener;
import app.ads.UsageGrantedListener;
import app.ads.UsageStateStartedListener;

/**
 * Permission task for usage access. The bean's sort order moves from 2 to 3 when system settings
 * open and from 3 to 4 on allow or deny, so each funnel event is logged at most once per bean.
 */
public class AppLockFragment$2 implements ScanTask
{
	final AppLockFragment fragment;
	final PermissionBean permissionBean;

	AppLockFragment$2(AppLockFragment paramAppLockFragment, PermissionBean permissionBean)
	{
		this.fragment = paramAppLockFragment;
		this.permissionBean = permissionBean;
	}

	@Override
	public boolean isDone()
	{
		return AndPermission.hasUsageAccessPermission(this.fragment.mContext);
	}

	@Override
	public void requestPermission(ScanTask callback)
	{
		// Allow and deny are delivered to callback, which need not be this task.
		AndPermission.with(this.fragment.mContext).usageState()
				.onStarted(new UsageStateStartedListener(this, this.permissionBean))
				.onGranted(new UsageGrantedListener(callback)).onDenied(new UsageDeniedListener(callback)).start();
	}

	private void onUsageSettingsReturned(PermissionBean permission, Void result) {
		if (permission.getSortOrder() == 2) {
			permission.setSortOrder(3);
			// fragment.permissionResource is assigned before this task is created, so getFootnote
			// is not called on a null holder here.
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permission.getEventName() + "_跳转到系统界面", "来源界面", fragment.permissionResource.getFootnote());
		}

		// The guide screen starts every time this runs, whatever the sort order.
		PermissionGuideActivity.start(fragment.mContext, new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name));
	}

	private static void allowCallback(ScanTask m, Void e) {
		m.AllowedAction();
	}

	private static void denyCallback(ScanTask m, Void e) {
		m.DeniedAction();
	}

	@Override
	public void AllowedAction() {
		if (permissionBean.getSortOrder() == 3) {
			permissionBean.setSortOrder(4);
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permissionBean.getEventName() + "_允许", "来源界面", fragment.permissionResource.getFootnote());
		}

		permissionBean.setEnabled(true);
	}

	@Override
	public void DeniedAction() {
		if (permissionBean.getSortOrder() == 3) {
			permissionBean.setSortOrder(4);
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permissionBean.getEventName() + "_拒绝", "来源界面", fragment.permissionResource.getFootnote());
		}
		permissionBean.setEnabled(false);
	}

	// entry points for the request listeners
	public static void callSettingsReturned(AppLockFragment$2 task, PermissionBean permission, Void result) {
		task.onUsageSettingsReturned(permission, result);
	}

	public static void callAllow(ScanTask m, Void e) {
		allowCallback(m, e);
	}

	public static void callDeny(ScanTask m, Void e) {
		denyCallback(m, e);
	}
}

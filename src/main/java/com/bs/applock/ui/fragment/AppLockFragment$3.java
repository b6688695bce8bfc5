package com.bs.applock.ui.fragment;

import com.bs.common.bean.permission.PermissionBean;
import com.yanzhenjie.permission.AndPermission;

import app.ads.FirebaseEventLogger;
import app.ads.OverlayDeniedListener;
import app.ads.OverlayGrantedListener;
import app.ads.OverlayStartedListener;
import app.ads.ScanTask;

/**
 * Permission task for overlay. It follows the same funnel steps as the usage task (2 to 3, then 3
 * to 4) but opens no guide screen.
 */
public class AppLockFragment$3 implements ScanTask
{
	final AppLockFragment fragment;
	final PermissionBean permissionBean;

	AppLockFragment$3(AppLockFragment paramAppLockFragment, PermissionBean permissionBean)
	{
		this.fragment = paramAppLockFragment;
		this.permissionBean = permissionBean;
	}

	@Override
	public boolean isDone() {
		return AndPermission.hasFloatWindowPermission(this.fragment.mContext);
	}

	@Override
	public void requestPermission(ScanTask callback) {
		// Outcomes go to callback, which may differ from this task.
		AndPermission.with(this.fragment.mContext).overlay()
				.onStarted(new OverlayStartedListener(this, this.permissionBean))
				.onGranted(new OverlayGrantedListener(callback)).onDenied(new OverlayDeniedListener(callback)).start();
	}

	private void onOverlaySettingsReturned(PermissionBean permission, Void result) {
		if (permission.getSortOrder() == 2) {
			permission.setSortOrder(3);
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permission.getEventName() + "_跳转到系统界面", "来源界面", fragment.permissionResource.getFootnote());
		}
	}

	private static void allowCallback(ScanTask m, Void e) {
		m.AllowedAction();
	}

	private static void denyCallback(ScanTask m, Void e) {
		m.DeniedAction();
	}

	@Override
	public void AllowedAction() {
		// The enabled flag is set whether or not the funnel event fires.
		permissionBean.setEnabled(true);
		if (permissionBean.getSortOrder() == 3) {
			permissionBean.setSortOrder(4);
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permissionBean.getEventName() + "_允许", "来源界面", fragment.permissionResource.getFootnote());
		}
	}

	@Override
	public void DeniedAction() {
		permissionBean.setEnabled(false);
		if (permissionBean.getSortOrder() == 3) {
			permissionBean.setSortOrder(4);
			FirebaseEventLogger.getInstance(fragment.mContext).logParamEvent("F漏斗_" + permissionBean.getEventName() + "_拒绝", "来源界面", fragment.permissionResource.getFootnote());
		}
	}

	// entry points for the request listeners
	public static void callSettingsReturned(AppLockFragment$3 task, PermissionBean permission, Void result) {
		task.onOverlaySettingsReturned(permission, result);
	}

	public static void callAllow(ScanTask m, Void e) {
		allowCallback(m, e);
	}

	public static void callDeny(ScanTask m, Void e) {
		denyCallback(m, e);
	}
}

/*
 * Binds CleanCacheView's nine @BindView fields to views found under a source view, and clears them
 * again on unbind. The constructor performs every lookup at once. unbind works only once per
 * instance, because it drops its reference to the target before nulling the fields.
 */
package com.bs.junkclean.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class CleanCacheView_ViewBinding implements Unbinder {
	private CleanCacheView target;

	@UiThread
	public CleanCacheView_ViewBinding(CleanCacheView target, View source) {
		this.target = target;

		// Each lookup requires the id to exist and to have the given type; otherwise ButterKnife
		// throws an IllegalStateException whose message uses the quoted field description.
		target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", Toolbar.class);
		target.mIvScanFan = Utils.findRequiredViewAsType(source, R.id.iv_scan_fan, "field 'mIvScanFan'", ImageView.class);
		target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
		target.mTvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'mTvCleanSize'", TextView.class);
		target.mTvCleanUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_unit, "field 'mTvCleanUnit'", TextView.class);
		target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
		target.mTvScanFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_rate, "field 'mTvScanFinishRate'", TextView.class);
		target.mBootomImg = Utils.findRequiredViewAsType(source, R.id.bootom_img, "field 'mBootomImg'", ImageView.class);
		target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", ConfettiView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CleanCacheView target = this.target;
		// A second unbind call reaches this check with a null target and fails here instead of
		// nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every bound field releases the target's references to the inflated views after
		// unbind.
		target.mRlToolbar = null;
		target.mIvScanFan = null;
		target.mIvProgress = null;
		target.mTvCleanSize = null;
		target.mTvCleanUnit = null;
		target.mFlHeader = null;
		target.mTvScanFinishRate = null;
		target.mBootomImg = null;
		target.mCv = null;
	}
}

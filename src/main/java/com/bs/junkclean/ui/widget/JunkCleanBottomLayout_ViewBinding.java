/*
 * Binds JunkCleanBottomLayout's eighteen @BindView fields, six progress bars, six finish images
 * and six row layouts, to views found under a source view, and clears them on unbind. The
 * constructor performs every lookup eagerly, and unbind may run only once per instance.
 */
package com.bs.junkclean.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class JunkCleanBottomLayout_ViewBinding implements Unbinder {
	private JunkCleanBottomLayout target;

	/**
	 * Runs on the UI thread; source is the root searched for every id, here the inflated layout.
	 */
	@UiThread
	public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target, View source) {
		this.target = target;

		// A missing id or a view of another type makes findRequiredViewAsType throw
		// IllegalStateException naming the quoted field, so the layout must contain all eighteen
		// ids.
		target.mPbBottomCacheFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_cache_files, "field 'mPbBottomCacheFiles'", ProgressBar.class);
		target.mIvBottomCacheFileFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_cache_file_finish, "field 'mIvBottomCacheFileFinish'", ImageView.class);
		target.mPbBottomAdJunk = Utils.findRequiredViewAsType(source, R.id.pb_bottom_ad_junk, "field 'mPbBottomAdJunk'", ProgressBar.class);
		target.mIvBottomAdJunkFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad_junk_finish, "field 'mIvBottomAdJunkFinish'", ImageView.class);
		target.mPbBottomAPKFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_apk_files, "field 'mPbBottomAPKFiles'", ProgressBar.class);
		target.mIvBottomAPKFilesFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_apkfiles_finish, "field 'mIvBottomAPKFilesFinish'", ImageView.class);
		target.mPbBottomMemory = Utils.findRequiredViewAsType(source, R.id.pb_bottom_memory, "field 'mPbBottomMemory'", ProgressBar.class);
		target.mIvBottomMemoryFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_memory_finish, "field 'mIvBottomMemoryFinish'", ImageView.class);
		target.mPbBottomCleanMore = Utils.findRequiredViewAsType(source, R.id.pb_bottom_clean_more, "field 'mPbBottomCleanMore'", ProgressBar.class);
		target.mIvBottomCleanMoreFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_clean_more_finish, "field 'mIvBottomCleanMoreFinish'", ImageView.class);
		// The system-junk pair is looked up after the clean-more pair; the order of these
		// independent lookups does not change the result.
		target.mPbBottomSystemJunk = Utils.findRequiredViewAsType(source, R.id.pb_bottom_system_junk, "field 'mPbBottomSystemJunk'", ProgressBar.class);
		target.mIvBottomSystemJunkFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_system_junk_finish, "field 'mIvBottomSystemJunkFinish'", ImageView.class);
		// These six row containers are what hideItem sets to GONE.
		target.mRlSystemJunk = Utils.findRequiredViewAsType(source, R.id.rl_system_junk, "field 'mRlSystemJunk'", RelativeLayout.class);
		target.mRlCacheJunk = Utils.findRequiredViewAsType(source, R.id.rl_cache_junk, "field 'mRlCacheJunk'", RelativeLayout.class);
		target.mRlAdJunk = Utils.findRequiredViewAsType(source, R.id.rl_ad_junk, "field 'mRlAdJunk'", RelativeLayout.class);
		target.mRlObsoleteApkFiles = Utils.findRequiredViewAsType(source, R.id.rl_obsolete_apk_files, "field 'mRlObsoleteApkFiles'", RelativeLayout.class);
		target.mRlFreeUpMemorys = Utils.findRequiredViewAsType(source, R.id.rl_free_up_memorys, "field 'mRlFreeUpMemorys'", RelativeLayout.class);
		target.mRlCleanMore = Utils.findRequiredViewAsType(source, R.id.rl_clean_more, "field 'mRlCleanMore'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		JunkCleanBottomLayout target = this.target;
		// Clearing target before nulling the fields turns any second unbind into this
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field bound in the constructor is set to null here, one per binding, so the target
		// keeps no references to the inflated views.
		target.mPbBottomCacheFiles = null;
		target.mIvBottomCacheFileFinish = null;
		target.mPbBottomAdJunk = null;
		target.mIvBottomAdJunkFinish = null;
		target.mPbBottomAPKFiles = null;
		target.mIvBottomAPKFilesFinish = null;
		target.mPbBottomMemory = null;
		target.mIvBottomMemoryFinish = null;
		target.mPbBottomCleanMore = null;
		target.mIvBottomCleanMoreFinish = null;
		target.mPbBottomSystemJunk = null;
		target.mIvBottomSystemJunkFinish = null;
		target.mRlSystemJunk = null;
		target.mRlCacheJunk = null;
		target.mRlAdJunk = null;
		target.mRlObsoleteApkFiles = null;
		target.mRlFreeUpMemorys = null;
		target.mRlCleanMore = null;
	}
}

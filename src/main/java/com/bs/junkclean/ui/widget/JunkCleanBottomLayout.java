/*
 * A compound view that inflates layout_junk_clean_bottom into itself and shows six junk-clean
 * rows, each with a progress bar and a finish image. The Item enum picks a row. hideItem removes a
 * row from the layout, and setItemFinish swaps that row's progress bar for its finish image. Every
 * constructor goes through init, which inflates before binding, so the bound fields are ready once
 * construction returns.
 */
package com.bs.junkclean.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

/**
 *
 * 垃圾清理 item 的各种状态切换
 */

public class JunkCleanBottomLayout extends FrameLayout {

	/**
	 * Each row is one RelativeLayout containing a ProgressBar and a finish ImageView; the pairs
	 * below follow that grouping.
	 */
	@BindView(R.id.pb_bottom_cache_files)
	ProgressBar mPbBottomCacheFiles;
	@BindView(R.id.iv_bottom_cache_file_finish)
	ImageView   mIvBottomCacheFileFinish;
	@BindView(R.id.pb_bottom_ad_junk)
	ProgressBar mPbBottomAdJunk;
	@BindView(R.id.iv_bottom_ad_junk_finish)
	ImageView   mIvBottomAdJunkFinish;
	@BindView(R.id.pb_bottom_apk_files)
	ProgressBar mPbBottomAPKFiles;
	@BindView(R.id.iv_bottom_apkfiles_finish)
	ImageView   mIvBottomAPKFilesFinish;
	@BindView(R.id.pb_bottom_memory)
	ProgressBar mPbBottomMemory;
	@BindView(R.id.iv_bottom_memory_finish)
	ImageView   mIvBottomMemoryFinish;
	@BindView(R.id.pb_bottom_clean_more)
	ProgressBar mPbBottomCleanMore;
	@BindView(R.id.iv_bottom_clean_more_finish)
	ImageView   mIvBottomCleanMoreFinish;
	@BindView(R.id.pb_bottom_system_junk)
	ProgressBar mPbBottomSystemJunk;
	@BindView(R.id.iv_bottom_system_junk_finish)
	ImageView   mIvBottomSystemJunkFinish;
	@BindView(R.id.rl_system_junk)
	RelativeLayout mRlSystemJunk;
	@BindView(R.id.rl_cache_junk)
	RelativeLayout mRlCacheJunk;
	@BindView(R.id.rl_ad_junk)
	RelativeLayout mRlAdJunk;
	@BindView(R.id.rl_obsolete_apk_files)
	RelativeLayout mRlObsoleteApkFiles;
	@BindView(R.id.rl_free_up_memorys)
	RelativeLayout mRlFreeUpMemorys;
	@BindView(R.id.rl_clean_more)
	RelativeLayout mRlCleanMore;

	/**
	 * inflate with a non-null root attaches the layout to this view and returns that root, so this
	 * field refers to this view itself.
	 */
	private View    mItemView;
	private Context mContext;

	/**
	 * Each constant maps to one row: APK_FILE to the obsolete APK row, MEMORY to the
	 * free-up-memory row, and the rest to the rows of matching names.
	 */
	public enum Item {
		SYSTEM_JUNK,
		CACHE_FILES,
		AD_JUNK,
		APK_FILE,
		MEMORY,
		CLEAN_MORE

	}

	/**
	 * This constructor inflates and binds like the others, so hideItem and setItemFinish can be
	 * used on a widget created in code.
	 */
	public JunkCleanBottomLayout(@NonNull Context context) {
		super(context);
		init(context);
	}

	public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public JunkCleanBottomLayout(@NonNull Context context,
								 @Nullable AttributeSet attrs,
								 @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Available only from API 21, since it calls the four-argument FrameLayout constructor.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public JunkCleanBottomLayout(@NonNull Context context,
								 @Nullable AttributeSet attrs,
								 @AttrRes int defStyleAttr,
								 @StyleRes int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		initView();
		// ButterKnife.bind(this) searches this view's own hierarchy, so it must follow initView or
		// the required ids would not be found.
		ButterKnife.bind(this);
	}

	private void initView() {
		mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_junk_clean_bottom,this);
	}

	/**
	 * 去除该项
	 */
	public void hideItem(Item item) {

		// A null item makes the enum switch throw NullPointerException; each of the six constants
		// reaches a case, so default runs only for constants added later.
		switch (item) {
			case SYSTEM_JUNK:
				// GONE rather than INVISIBLE, so the hidden row gives up its space and the rows
				// below move up.
				mRlSystemJunk.setVisibility(View.GONE);
				break;
			case CACHE_FILES:
				mRlCacheJunk.setVisibility(View.GONE);
				break;
			case AD_JUNK:
				mRlAdJunk.setVisibility(View.GONE);
				break;
			case APK_FILE:
				mRlObsoleteApkFiles.setVisibility(View.GONE);
				break;
			case MEMORY:
				mRlFreeUpMemorys.setVisibility(View.GONE);
				break;
			case CLEAN_MORE:
				mRlCleanMore.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Marks one row as done. The progress bar leaves the layout and the finish image becomes
	 * visible in its place. Calling it twice for the same item leaves the same state.
	 */
	public void setItemFinish(Item item) {
		switch (item) {
			case SYSTEM_JUNK:
				mPbBottomSystemJunk.setVisibility(View.GONE);
				mIvBottomSystemJunkFinish.setVisibility(VISIBLE);
				break;
			case CACHE_FILES:
				mPbBottomCacheFiles.setVisibility(View.GONE);
				mIvBottomCacheFileFinish.setVisibility(VISIBLE);
				break;
			case AD_JUNK:
				mPbBottomAdJunk.setVisibility(View.GONE);
				mIvBottomAdJunkFinish.setVisibility(VISIBLE);
				break;
			case APK_FILE:
				mPbBottomAPKFiles.setVisibility(View.GONE);
				mIvBottomAPKFilesFinish.setVisibility(VISIBLE);
				break;
			case MEMORY:
				mPbBottomMemory.setVisibility(View.GONE);
				mIvBottomMemoryFinish.setVisibility(VISIBLE);
				break;
			case CLEAN_MORE:
				mPbBottomCleanMore.setVisibility(View.GONE);
				mIvBottomCleanMoreFinish.setVisibility(VISIBLE);
				break;
			default:
				break;
		}

	}
}

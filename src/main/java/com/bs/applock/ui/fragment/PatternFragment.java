/*
 * Runs a two-step pattern setup. The first entry of at least 4 characters is held, and a second
 * matching entry is stored as the confirmed password, which the host SetPasswordActivity or
 * ChangePasswordActivity is then told to read through getPassword. Short or mismatched entries
 * shake the pattern view and update the hint. The reset link returns to the first step. The
 * direction argument selects the transition animation, and pageName prefixes every analytics
 * event.
 */
package com.bs.applock.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.applock.ui.activity.ChangePasswordActivity;
import com.bs.applock.ui.activity.SetPasswordActivity;
import com.bs.applock.ui.widget.LockPatternView;
import com.bs.common.base.ui.fragment.BaseFragment;

import app.ads.AnimationFactory;
import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.FirebaseEventLogger;
import app.ads.PatternCompleteListener;
import app.ads.PrefsHelper;

import java.util.List;

/**
 * 密码
 */
public class PatternFragment extends BaseFragment<AppPresenter> implements PatternCompleteListener, AppView {

	/**
	 * Log tag used when reporting the chosen transition direction.
	 */
	private static final String TAG = PatternFragment.class.getSimpleName();
	@BindView(R.id.tv_set_pattern)
	TextView mTvSetPattern;

	@BindView(R.id.lpv)
	LockPatternView mLpv;

	@BindView(R.id.tv_reset)
	TextView mTvReset;

	/**
	 * Holds the first entry while waiting for confirmation; null means the next entry is treated
	 * as a first entry.
	 */
	private String firstPattern = null;
	/**
	 * Set only after two matching entries and returned by getPassword. The reset link clears it.
	 */
	private String confirmedPattern = null;
	private String pageName = "unknow";

	/**
	 * direction values 1 to 4 pick a transition animation, and any other value gives none.
	 * pageName labels this screen's events.
	 */
	public static PatternFragment newInstance(int direction, String pageName) {
		final PatternFragment fragment = new PatternFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("direction", direction);
		bundle.putString("pageName", pageName);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Each direction from 1 to 4 is passed on unchanged to AnimationFactory with 500 ms. Other
	 * values return null, leaving the default transition. This relies on arguments being present,
	 * as newInstance sets them.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Log.e(TAG, "onCreateAnimation: " + getArguments().getInt("direction"));
		switch (getArguments().getInt("direction")) {
		case 1:
			return AnimationFactory.create(1, enter, 500L);
		case 2:
			return AnimationFactory.create(2, enter, 500L);
		case 3:
			return AnimationFactory.create(3, enter, 500L);
		case 4:
			return AnimationFactory.create(4, enter, 500L);
		default:
			return null;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pattern;
	}

	/**
	 * Reads pageName as soon as arguments are attached. Null arguments keep "unknow".
	 */
	@Override
	public void setArguments(@Nullable Bundle args) {
		super.setArguments(args);
		if (args != null) {
			pageName = args.getString("pageName", "unknow");
		}
	}

	/**
	 * Clears the view, both stored patterns and the hint, and hides the reset link, so the next
	 * entry counts as the first.
	 */
	@OnClick(R.id.tv_reset) public void onClick(View v) {
		if (v.getId() == R.id.tv_reset) {
			resetHint();
			mLpv.clear();
			firstPattern = null;

			confirmedPattern = null;

			mTvReset.setVisibility(View.GONE);

			FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "重置");
		}
	}

	/**
	 * For example, a 3-character entry is rejected with a shake. A first valid entry is stored and
	 * the confirm prompt is shown. A second entry equal to it confirms the password. A differing
	 * second entry keeps firstPattern, so the user can retry the confirmation or tap reset.
	 */
	@Override
	public void onPatternComplete(String pattern) {
		// 密码长度
		if (pattern.length() < 4) {

			FirebaseEventLogger.getInstance(mContext).logStringPairEvent(pageName, "密码错误", "原因", "长度少于4位");

			mTvReset.setVisibility(View.GONE);
			showWrongPatternAnimation();
			// the pattern must be 4 numbers as least.
			mTvSetPattern.setText(R.string.error_at_least_4);
		} else if (firstPattern == null) { // 1st time
			mTvReset.setVisibility(View.VISIBLE);
			firstPattern = pattern;
			mLpv.clear();
			mTvSetPattern.setText(R.string.confirm_pattern);
		} else { // confirm the input password
			if (firstPattern.equals(pattern)) {
				FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "设置成功");

				resetHint();
				mLpv.clear();
				firstPattern = null;

				confirmedPattern = pattern;

				// Only these two host types are notified; under any other activity the confirmed
				// pattern is kept but no one is told.
				FragmentActivity activity = getActivity();
				if (activity instanceof SetPasswordActivity) {
					((SetPasswordActivity)activity).savePasswordAndExit(this);
				} else if (activity instanceof ChangePasswordActivity) {
					((ChangePasswordActivity)activity).onPasswordSet(this);
				}
			} else {

				FirebaseEventLogger.getInstance(mContext).logStringPairEvent(pageName, "密码错误", "原因", "2次密码不正确");
				// "try again"
				mTvSetPattern.setText(R.string.pattern_try_again);
				mTvReset.setVisibility(View.VISIBLE);
				showWrongPatternAnimation();
			}
		}
	}

	@Override
	public void initView() {
		buildComponent().inject(this);
	}

	/**
	 * Registers this fragment for completed patterns. Stealth mode is on only when the
	 * "pattern_visible" preference is false, which defaults to true. The pattern listener only
	 * changes the hint when drawing starts.
	 */
	@Override
	public void lazyLoad() {

		mLpv.setOnValidatePasswordListener(this); // init the VALIDATE mode
		mLpv.setInStealthMode(!PrefsHelper.getBoolean("pattern_visible", true));

		mLpv.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
				mTvSetPattern.setText(R.string.release_finger);
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> patternList) {

			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> patternList) {

			}

			@Override
			public void onPatternCleared() {

			}
		});

		resetHint();
		mTvReset.setVisibility(View.GONE);
	}

	@Override
	public Context getContext2() {
		return null;
	}

	/**
	 * Restores the first-entry prompt.
	 */
	private void resetHint() {
		mTvSetPattern.setText(R.string.first_pattern);
	}

	/**
	 * shake the lock pattern view.
	 * after animation finished, clear the input Pattern
	 */
	public void showWrongPatternAnimation() {
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		shake.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				// Input is disabled during the shake so no new pattern starts before the wrong one
				// is cleared.
				mLpv.setEnabled(false);
			}

			@Override public void onAnimationEnd(Animation animation) {
				// The view may be unbound by the time the animation ends, hence the null check
				// before enabling and resetting it.
				if (mLpv != null) {
					mLpv.setEnabled(true);
					mLpv.resetPattern();
				}
			}

			@Override public void onAnimationRepeat(Animation animation) {

			}
		});
		mLpv.startAnimation(shake);
		mLpv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
	}

	@Override
	public void onResume() {
		super.onResume();
		FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageName);
	}

	/**
	 * Null until two matching entries have been drawn, and null again after reset.
	 */
	public String getPassword() {
		return confirmedPattern;
	}

}

/*
 * Hosts the boost screen: an IconSlideView of flying icons, a shaking socket image and a text
 * label, bound by ButterKnife from boosting_layout. start begins the icon run and the shake. When
 * the icon run reports completion through callback, the text fades, the socket flies off up and to
 * the right, and the FinishListener is told. setCallBack has to be called before that point, since
 * notifyFinished calls the listener directly.
 */
package com.bs.boost.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.boost.activity.BoostAnimActivity;

import app.ads.DisplayUtils;

import java.util.ArrayList;

//加速
public class IconSlideViewLayout extends RelativeLayout {

	@BindView(R.id.view_confettiview)
	IconSlideView viewConfettiview;

	@BindView(R.id.iv_abais_socket)
	ImageView ivAbaisSocket;

	@BindView(R.id.tv_abais_boosttext)
	TextView tvAbaisBoosttext;

	private int screenWidth;
	private int screenHeight;
	private AnimatorSet shakeAnimator;
	private FinishListener listener;

	public IconSlideViewLayout(Context context) {
		super(context);
		initView(context);
	}

	public IconSlideViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IconSlideViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.screenWidth = DisplayUtils.getScreenWidth(context);
		this.screenHeight = DisplayUtils.getScreenHeight(context);
		final View inflate = inflate(context, R.layout.boosting_layout, this);
		ButterKnife.bind(inflate);
		// The callback field initializer has already run, because instance initializers execute
		// before the rest of the constructor body, so a non-null callback is passed.
		viewConfettiview.setCallback(callback);
	}

	CompleteCallback callback = new CompleteCallback() {
		@Override
		public void onScanComplete() {
			fadeOutText();
		}
	};

	/**
	 * 开始插头抖动动画
	 */
	protected void startShake() {
		// Cancelling any earlier shake leaves a single set of animators driving the socket.
		if (shakeAnimator != null && shakeAnimator.isRunning()) {
			shakeAnimator.cancel();
		}

		// Rocks between -5 and 5 degrees while sliding between -5 and 5 pixels, each leg taking
		// 100 ms and reversing forever.
		ObjectAnimator animatorZoom = ObjectAnimator.ofFloat(ivAbaisSocket, "rotation", -5, 5);
		ObjectAnimator animatorZoom1 = ObjectAnimator.ofFloat(ivAbaisSocket, "translationX", -5, 5);
		animatorZoom.setDuration(100);
		animatorZoom.setRepeatCount(ObjectAnimator.INFINITE);
		animatorZoom.setRepeatMode(ObjectAnimator.REVERSE);
		animatorZoom1.setDuration(100);
		animatorZoom1.setRepeatCount(ObjectAnimator.INFINITE);
		animatorZoom1.setRepeatMode(ObjectAnimator.REVERSE);

		shakeAnimator = new AnimatorSet();
		shakeAnimator.playTogether(animatorZoom, animatorZoom1);
		shakeAnimator.setDuration(100);
		shakeAnimator.setInterpolator(new LinearInterpolator());
		shakeAnimator.start();
	}

	/**
	 * 文字渐隐后移走插头
	 */
	protected void fadeOutText() {
		// Waits 1.5 s after completion, stops the shake, then fades the label over 500 ms;
		// fillAfter keeps it hidden afterwards.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (shakeAnimator != null && shakeAnimator.isRunning()) {
					shakeAnimator.cancel();
				}

				final int duration = 500;
				final float fromAlpha = 1.0f;
				final float toAlpha = 0.0f;
				AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
				animation.setDuration(duration);
				animation.setFillAfter(true);
				tvAbaisBoosttext.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						moveSocketAway();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}
		}, 1500);
	}

	private void moveSocketAway() {
		// Moves right by half the socket width plus half the screen width (a socket 200 wide on a
		// 1080 screen gives 640 px) and up by 3/8 of the screen height; AnticipateInterpolator
		// pulls back a little before the move.
		final ObjectAnimator animator = ObjectAnimator.ofFloat(ivAbaisSocket, "translationX", 0, ivAbaisSocket.getWidth() / 2 + screenWidth / 2);
		animator.setInterpolator(new AnticipateInterpolator());
		final ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivAbaisSocket, "translationY", 0, -screenHeight * 3 / 8);
		animatorY.setInterpolator(new AnticipateInterpolator());

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(1000);

		animatorSet.playTogether(animator, animatorY);
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				notifyFinished();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	public void notifyFinished() {
		listener.onFinished();
	}

	public void start(ArrayList<String> packageNames, BoostAnimActivity activity, boolean nav) {
		viewConfettiview.start(packageNames, activity, nav);
		// Without nav neither the icon run nor the shake starts, so no completion follows.
		if (nav) {
			startShake();
		}
	}

	public void setCallBack(FinishListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the endless shake so it does not keep running once the view is detached.
		if (shakeAnimator != null && shakeAnimator.isRunning()) {
			shakeAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	public interface CompleteCallback {
		void onScanComplete();
	}

	public interface FinishListener {
		void onFinished();
	}

}

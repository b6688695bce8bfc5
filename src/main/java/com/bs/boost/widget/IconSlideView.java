/*
 * Plays the boost animation in which app icons and clouds fly diagonally toward the lower left.
 * start shows the first item; each showIcon call adds a view, animates it and, through
 * scheduleNext, posts a message that makes mHandler fetch the next package icon 500 ms later.
 * Icons then shrink, turn into a star, pop in and are removed, while clouds are removed when their
 * flight ends. shownCount is shared as both the index into packageNames and the icon count, and
 * the completion callback fires once it reaches the list size or 7.
 */
package com.bs.boost.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.boost.activity.BoostAnimActivity;
import com.bs.common.utils.AppsManager;

import app.ads.CollectionUtils;
import app.ads.DensityUtil;
import app.ads.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;

public class IconSlideView extends FrameLayout {

	private Context mContext;
	private int height;
	private int width;
	private Random random;
	private int screenWidth;
	private int screenHeight;

	private ArrayList<String> packageNames;

	/**
	 * Index of the next package to fetch and count of icons shown or skipped; cloud steps leave it
	 * unchanged.
	 */
	private int shownCount = 0;
	private boolean useCloud;

	/**
	 * Advanced before each item; its value chooses cloud or icon and the edge the item enters
	 * from.
	 */
	private int step = 1;

	/**
	 * Told when the run ends; set it through setCallback before start.
	 */
	IconSlideViewLayout.CompleteCallback callback;

	public IconSlideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public IconSlideView(@NonNull Context context) {
		this(context, null);
	}

	public IconSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		mContext = context;
		screenWidth = DisplayUtils.getScreenWidth(context);
		screenHeight = DisplayUtils.getScreenHeight(context);
		random = new Random();
	}

	private void showIcon(Drawable drawable) {

		// nextCloud的概率为2 : 1
		step++;

		// step runs 2, 3, 4 and on; only steps 4, 7, 10 and so on give an icon, so the first item
		// after start is a cloud.
		useCloud = (step % 3 == 1) ? false : true;

		final ImageView im = new ImageView(mContext);
		final BgFrameLayout im2 = new BgFrameLayout(mContext);

		// 开始的坐标点
		int rightX = -1, leftY = -1;

		// Odd steps enter at the right edge with y in [0, 3/4 height); even steps enter at the top
		// with x in [1/4 width, width). Step 4 thus comes from the top and step 7 from the right.
		if (step % 2 == 1) {
			// 从右边拿个点
			rightX = screenWidth;
			leftY = random.nextInt(screenHeight * 3 / 4);
		} else {
			// 从上面拿个点
			rightX = random.nextInt(screenWidth * 3 / 4) + screenWidth * 1 / 4;
			leftY = 0;
		}

		if (useCloud) {
			addView(im);
		} else {
			addView(im2);
			im2.setDrawable(drawable, mContext);

			// The size given to the constructor is replaced by a 70dp square; the start point
			// becomes the left and top margins.
			final BgFrameLayout.LayoutParams al = new LayoutParams(rightX, leftY);
			al.height = DensityUtil.dip2px(mContext, 70);
			al.width = al.height;
			al.setMargins(rightX, leftY, 0, 0);
			im2.setLayoutParams(al);
		}

		if (useCloud) {
			// Valid only because im was added above; addView gives it default FrameLayout params
			// to edit.
			final FrameLayout.LayoutParams imLp = (FrameLayout.LayoutParams) im.getLayoutParams();
			imLp.height = DensityUtil.dip2px(mContext, 71);
			imLp.width = DensityUtil.dip2px(mContext, 123);
			imLp.setMargins(rightX, leftY, 0, 0);
		}

		if (useCloud) {
			im.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.boost_cloud));
		} else {
			shownCount++;
			im.setImageDrawable(drawable);
			im.setBackgroundResource(R.drawable.shape_cir_gray);
		}

		animateIcon(im, im2, rightX, leftY, useCloud);

		scheduleNext();
	}

	private void animateIcon(final ImageView im, final BgFrameLayout im2, int rightX, int leftY, final boolean useCloud) {

		// cloud需要移动到对角线
		int toRightX = random.nextInt(screenWidth * 2 / 3);
		// Icons move left by a random amount below 2/3 of the width and down in proportion to the
		// view's shape: width 1080, height 1920 and toRightX 540 give toBottomY 960. Clouds use
		// the full width and height.
		int toBottomY = screenHeight * toRightX / screenWidth;

		if (useCloud) {
			toRightX = screenWidth;
			toBottomY = screenHeight;
		}

		final ObjectAnimator animator = ObjectAnimator.ofFloat(useCloud ? im : im2, "translationX", 0, -toRightX);
		animator.setInterpolator(new AccelerateInterpolator());
		final ObjectAnimator animatorY = ObjectAnimator.ofFloat(useCloud ? im : im2, "translationY", 0, toBottomY);
		animatorY.setInterpolator(new AccelerateInterpolator());

		// 左移和下移两个动画组合
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(1000);
		animatorSet.playTogether(animator, animatorY);
		animatorSet.start();
		// After the one-second flight an icon goes on to shrinkAndFade, while a cloud is simply
		// removed.
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!useCloud) {
					shrinkAndFade(im2);
				} else {
					removeView(im);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * With no packages it returns, so nothing more is posted and the callback never fires.
	 * Otherwise it completes at 7 icons or the end of the list, or posts the next tick in 500 ms.
	 */
	private void scheduleNext() {
		if (CollectionUtils.isEmpty(packageNames)) {
			return;
		}

		if (shownCount >= packageNames.size() || shownCount >= 7) {
			mHandler.removeCallbacksAndMessages(null);
			callback.onScanComplete();
		} else {
			mHandler.sendEmptyMessageDelayed(890, 500);
		}
	}

	/**
	 * Each message 890 fetches the icon for packageNames[shownCount]; a package with no icon is
	 * skipped by bumping shownCount and retrying in 500 ms. On a cloud step the fetched drawable
	 * is not shown, so the same package is fetched again next time.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 890 && !CollectionUtils.isEmpty(packageNames)) {
				if (shownCount < packageNames.size()) {
					final String pkg = packageNames.get(shownCount);
					final Drawable dr = AppsManager.getInstance().getIcon(pkg);
					if (dr != null) {
						showIcon(dr);
					} else {
						shownCount++;
						mHandler.sendEmptyMessageDelayed(890, 500);
					}
				} else {
					mHandler.removeCallbacksAndMessages(null);
					callback.onScanComplete();
				}
			}
		}
	};

	private void shrinkAndFade(final BgFrameLayout im2) {
		// 缩小和渐变动画组合
		final ObjectAnimator animatorY0 = ObjectAnimator.ofFloat(im2, "scaleY", 1, 0);
		final ObjectAnimator animatorX0 = ObjectAnimator.ofFloat(im2, "scaleX", 1, 0);
		final ObjectAnimator animatorA0 = ObjectAnimator.ofFloat(im2, "alpha", 1, 0);
		final AnimatorSet animatorSet0 = new AnimatorSet();
		animatorY0.setInterpolator(new AccelerateInterpolator());
		animatorX0.setInterpolator(new AccelerateInterpolator());
		animatorA0.setInterpolator(new AccelerateInterpolator());
		animatorY0.setDuration(200);
		animatorX0.setDuration(200);
		animatorA0.setDuration(200);

		animatorSet0.setDuration(200);
		animatorSet0.playTogether(animatorY0, animatorX0, animatorA0);
		animatorSet0.start();
		animatorSet0.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Drops the icon image and puts a star background on the same container for the
				// pop-in.
				im2.removeAllViews();
				im2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.boost_star));
				popInAndRemove(im2);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	private void popInAndRemove(final BgFrameLayout im2) {

		final AnimatorSet animatorSet = new AnimatorSet();
		final ObjectAnimator animator3 = ObjectAnimator.ofFloat(im2, "alpha", 0, 1);
		// The star grows only to half size; ObjectAnimator capitalises the property name, so
		// "ScaleX" still maps to setScaleX.
		final ObjectAnimator animatorX = ObjectAnimator.ofFloat(im2, "ScaleX", 0, .5f);
		final ObjectAnimator animatorY = ObjectAnimator.ofFloat(im2, "ScaleY", 0, .5f);

		animatorSet.setDuration(500);
		animatorSet.playTogether(animator3, animatorX, animatorY);
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The star stays visible for 200 ms before its container is removed.
				im2.postDelayed(new Runnable() {
					@Override
					public void run() {
						removeView(im2);
					}
				}, 200);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * UNSPECIFIED keeps the given minimum; AT_MOST and EXACTLY both take the spec size, so the
	 * view fills the space its parent offers.
	 */
	public static int getDefaultSize(int size, int measureSpec) {
		int result = size;
		final int specMode = MeasureSpec.getMode(measureSpec);
		final int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
			case MeasureSpec.UNSPECIFIED:
				result = size;
				break;
			case MeasureSpec.AT_MOST:
				result = specSize;
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Once laid out, start and end points use this view's own size instead of the screen size
		// read in init.
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	public void start(ArrayList<String> packageNames, BoostAnimActivity activity, boolean nav) {
		this.packageNames = packageNames;
		// Only with nav does the run begin; otherwise nothing is shown and no completion is
		// reported.
		if (nav) {
			showIcon(null);
		}
	}

	public void setCallback(IconSlideViewLayout.CompleteCallback callback) {
		this.callback = callback;
	}
}

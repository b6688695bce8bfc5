/*
 * Scan screen widget built from a layout holding a scan image, an ImageRotateView and a progress
 * label. startScan gives the drawables to the rotate view, starts its animation and spins the scan
 * image without end. stopScan halts both, and detaching from the window stops the spin. The spin
 * animator is kept in mInsideValueAnimator so the start and stop calls can find it.
 */
package com.bs.boost.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bs.antivirus.R;

import java.util.List;

public class BoostScanView extends RelativeLayout {
	private ImageView mImageViewScan = null;

	private ValueAnimator mInsideValueAnimator;

	private TextView mTextViewProgress;

	private ImageRotateView rotateView;

	public BoostScanView(Context context) {
		super(context);
	}

	public BoostScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor inflates the layout and looks up the child views that the other
		// methods use.
		initView(context);
	}

	public BoostScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 文本
	 *
	 * @param text 进度文本
	 */
	public void setTextViewProgress(String text) {
		mTextViewProgress.setText(text);
	}

	/**
	 * 初始化view
	 *
	 * @param context context
	 */
	private void initView(Context context) {
		View.inflate(context, R.layout.view_boost_scna, this);

		mImageViewScan = (ImageView) findViewById(R.id.iv_scan);
		rotateView = (ImageRotateView) findViewById(R.id.image_rotate_view);

		mTextViewProgress = (TextView) findViewById(R.id.tv_progress);
	}

	public void startScan(List<Drawable> drawables) {
		rotateView.setDrawables(drawables);
		rotateView.startAnim();
		startRotate();
	}

	public void stopScan() {
		if (rotateView != null) {
			rotateView.stopAnim();
			rotateView.clearAnimation();
		}
		stopRotate();
	}

	public void startRotate() {
		// Stopping first cancels a running spin, so the branch below builds a fresh animator that
		// restarts from 0 degrees.
		stopRotate();
		if (mInsideValueAnimator != null && mInsideValueAnimator.isPaused()) {
			mInsideValueAnimator.start();
		} else if (mInsideValueAnimator == null || !mInsideValueAnimator.isRunning()) {
			// One turn from 0 to 360 degrees per second, repeated forever, easing in and out on
			// each turn.
			mInsideValueAnimator = ObjectAnimator.ofFloat(mImageViewScan, "rotation", 0, 360);
			mInsideValueAnimator.setDuration(1000);
			mInsideValueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			mInsideValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			mInsideValueAnimator.start();
		}
	}

	public void stopRotate() {
		if (mInsideValueAnimator != null && mInsideValueAnimator.isRunning()) {
			mInsideValueAnimator.cancel();
			clearAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The spin repeats forever, so it is cancelled here rather than left running on a detached
		// view.
		stopRotate();
	}
}

/*
 * Builds a scan screen from an inflated layout holding a rotating image, a progress TextView and
 * an AntivirusViewNoString wave view. startRotate, pauseRotate and stopRotate drive one shared
 * ObjectAnimator that spins the image from 0 to 360 degrees each second, repeating forever.
 * stopRotate also clears the wave view's rings at once, and detaching from the window calls
 * stopRotate.
 */
package com.bs.antivirus.widget.antivirus.scanview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bs.antivirus.R;

public class AntivirusScanView extends RelativeLayout {

    private ImageView mImageViewScan;
    /**
     * Shared by all the rotate methods. It stays non-null after cancel, so startRotate checks its
     * state rather than whether it exists.
     */
    private ValueAnimator mInsideValueAnimator;
    private TextView mTextViewProgress;
    private AntivirusViewNoString mAntivirusView;

    /**
     * This constructor and the three-argument one also inflate the layout, so the child fields
     * are set for later calls.
     */
    public AntivirusScanView(Context context) {
        super(context);
        initView(context);
    }

    public AntivirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AntivirusScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTextViewProgress(String s) {
        mTextViewProgress.setText(s);
    }


    private void initView(Context context) {
        inflate(context, R.layout.view_antivirus_scan, this);
        mImageViewScan = findViewById(R.id.iv_scan);
        mAntivirusView = findViewById(R.id.view_bg_wave);
        mTextViewProgress = findViewById(R.id.tv_progress);
    }

    public void startRotate() {
        //兼容处理
        if (Build.VERSION.SDK_INT >= 19) {
            // A paused animator resumes from its current angle. A new one is built only when none
            // exists or the last one is no longer running, so repeated calls don't stack
            // animators.
            if (mInsideValueAnimator != null && mInsideValueAnimator.isPaused()) {
                mInsideValueAnimator.resume();
            } else if (mInsideValueAnimator == null || !mInsideValueAnimator.isRunning()) {
                mInsideValueAnimator = ObjectAnimator.ofFloat(mImageViewScan, "rotation", 0f, 360f);
                mInsideValueAnimator.setDuration(1000);
                mInsideValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mInsideValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mInsideValueAnimator.start();
            }
        } else {
            mInsideValueAnimator = ObjectAnimator.ofFloat(mImageViewScan, "rotation", 0f, 360f);
            mInsideValueAnimator.setDuration(1000);
            mInsideValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mInsideValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mInsideValueAnimator.start();
        }

    }

    public void stopRotate() {
        // Clears the wave view's rings immediately instead of letting them finish expanding.
        mAntivirusView.stopImmediately();
        if (mInsideValueAnimator != null && mInsideValueAnimator.isRunning()) {
            mInsideValueAnimator.cancel();
        }
    }

    public void pauseRotate() {
        // Pausing keeps the current angle, so a later startRotate can resume from it on API 19 and
        // above.
        if (mInsideValueAnimator != null && mInsideValueAnimator.isRunning()) {
            mInsideValueAnimator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotate();
    }
}

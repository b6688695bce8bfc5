package com.bs.antivirus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples that grow from the centre and fade out: a new circle starts every SPEED ms, and each
 * one lives for the set duration.
 */
public class WaveView extends View {

    private static final long SPEED = 500;
    /**
     * About 60 redraws a second while any ripple is alive.
     */
    private static final long FRAME = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mCircleStarts = new ArrayList<>();
    /**
     * With SPEED at 500 ms, a 2000 ms lifetime means up to four ripples on screen at once.
     */
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mIsRunning;
    private long mLastCreateTime;

    /**
     * Reposts itself every SPEED ms only while running; stop() removes the pending post.
     */
    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Run once directly so the first ripple appears at once rather than after SPEED ms.
            mCreateCircle.run();
        }
    }

    /**
     * Stops new ripples; the ones on screen finish growing.
     */
    public void stop() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // If stop() and start() come within SPEED ms, this skips the extra ripple so circles stay
        // at least SPEED apart.
        if (now - mLastCreateTime < SPEED) {
            return;
        }
        mCircleStarts.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Each ripple overwrites the paint alpha, so the caller's alpha is saved here and restored
        // after the loop.
        int baseAlpha = mPaint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mCircleStarts.iterator();
        while (iterator.hasNext()) {
            long start = iterator.next();
            // Example: duration 2000 and a ripple started 500 ms ago give 0.25. With the linear
            // interpolator, it is drawn at a quarter of maxRadius and 75% of the base alpha.
            float fraction = (now - start) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        mPaint.setAlpha(baseAlpha);
        // Redraws continue only while ripples remain, so after stop() the view goes idle once the
        // last one fades.
        if (!mCircleStarts.isEmpty()) {
            postInvalidateDelayed(FRAME);
        }
    }
}

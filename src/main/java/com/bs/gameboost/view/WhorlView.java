package com.bs.gameboost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ads.DensityUtil;

/**
 * Spinner shown while a game is boosted: three arcs on nested circles turning at different
 * speeds, from start() until stop().
 */
public class WhorlView extends View {
    private static final int[] COLORS = {Color.parseColor("#32E38D"), Color.parseColor("#f5a623"), Color.parseColor("#738ffe")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float angle;

    public WhorlView(Context context) {
        this(context, null);
    }

    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Converted to pixels; onDraw insets the radius by this width so the outer arc stays
        // inside the view.
        paint.setStrokeWidth(DensityUtil.dp2px(getResources(), 4.0f));
    }

    public void start() {
        // Stopping first keeps a second start from leaving an older animator running.
        stop();
        animator = ValueAnimator.ofFloat(0, 360);
        // The base angle turns once every 1.5 s. Arc i starts at angle times (i + 1), so the
        // innermost arc turns three times as fast.
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop redrawing a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View 200 by 160 px with an 8 px stroke: radius 72, gap 18, arc radii 72, 54 and 36.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float gap = radius / 4;
        for (int i = 0; i < COLORS.length; i++) {
            float r = radius - i * gap;
            oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
            paint.setColor(COLORS[i]);
            // Inner arcs turn faster, which gives the whorl.
            canvas.drawArc(oval, angle * (i + 1), 120, false, paint);
        }
    }
}

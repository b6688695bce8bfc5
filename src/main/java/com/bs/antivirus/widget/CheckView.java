package com.bs.antivirus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white circle with a check mark that draws itself in: check() starts the animation and the
 * end listener is called once the mark is complete.
 */
public class CheckView extends View {

    public interface OnEndListener {
        void onEnd();
    }

    /**
     * The first 400 ms draw the circle and the last 400 ms draw the mark, because onDraw splits
     * progress at 0.5.
     */
    private static final long DURATION = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDst = new Path();
    private final RectF mOval = new RectF();
    private float mProgress;
    private OnEndListener mEndListener;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setEndListener(OnEndListener listener) {
        mEndListener = listener;
    }

    /**
     * Draws the circle, then the check mark, over DURATION ms; the end listener is read when the
     * animation ends, so it may be set after this call.
     */
    public void check() {
        // Each call builds its own animator, so two calls run two animations that both write
        // mProgress and both call the end listener.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forcing 1 leaves the full mark on screen even when the animation ends by being
                // cancelled, since Android calls onAnimationEnd after a cancel too.
                mProgress = 1f;
                invalidate();
                if (mEndListener != null) {
                    mEndListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: size 200 gives a stroke of 10 and a radius of 90. The stroke is centred on the
        // radius, so its outer edge sits at 95, inside the 100 half-size.
        float stroke = size / 20f;
        float radius = size / 2f - stroke;
        mPaint.setStrokeWidth(stroke);

        // First half of the progress draws the circle, the second half the mark.
        float circle = Math.min(mProgress * 2f, 1f);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, -90, 360 * circle, false, mPaint);

        // Example: progress 0.75 gives a full circle and mark = 0.5, so half the length of the
        // check path is drawn.
        float mark = Math.max(mProgress * 2f - 1f, 0f);
        if (mark > 0) {
            Path path = new Path();
            path.moveTo(cx - radius * 0.45f, cy);
            path.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            path.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            PathMeasure measure = new PathMeasure(path, false);
            // getSegment appends to the destination path, so the previous frame's segment must be
            // cleared first.
            mDst.reset();
            measure.getSegment(0, measure.getLength() * mark, mDst, true);
            canvas.drawPath(mDst, mPaint);
        }
    }
}

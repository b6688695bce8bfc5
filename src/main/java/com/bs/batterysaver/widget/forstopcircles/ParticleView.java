/*
 * Draws three dots on a shared elliptical track, 120 degrees apart, around a centred logo bitmap.
 * onMeasure makes the view square and derives the track size from that side and roundRadius. The
 * first onDraw then starts an endlessly repeating ValueAnimator whose ArcPointEvaluator yields the
 * dot position; each update stores that point and invalidates. onDraw paints the dot three times,
 * rotating the canvas about the centre between copies, and detaching the view cancels the
 * animator.
 */
package com.bs.batterysaver.widget.forstopcircles;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bs.antivirus.R;

import app.ads.DensityUtil;
import app.ads.ArcPointEvaluator;

@SuppressLint({"DrawAllocation", "NewApi"})
public class ParticleView extends View {

    // Length of one animation cycle in milliseconds, 3.5 seconds.
    private final long duration = 3500;
    private Paint mPaint;
    private float size, trackWidth, trackHeight;
    // Dot radius in pixels, which also insets the track from the edges; it must be set before
    // measuring to affect the track geometry.
    private float roundRadius = 10;
    private ValueAnimator animator;
    private PointF dotPosition;
    private Bitmap mBitmap;
    private boolean needTrack = true;
    // A zero colour is skipped in onDraw, leaving the paint with its current colour.
    private int firstColor, secondColor, thirdColor;

    public interface ScaleInterpolator extends TimeInterpolator {
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticleView(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The animator starts lazily here rather than in init, so that size and the track
        // dimensions have already been measured.
        if (animator == null) {
            startAnimation();
        }

        if(firstColor != 0) {
            mPaint.setColor(firstColor);
        }
        mPaint.setStrokeWidth(3);
        drawDot(canvas, dotPosition);

        if(secondColor != 0) {
            mPaint.setColor(secondColor);
        }
        // Rotations accumulate, so the second copy sits at 120 degrees and the third at 240.
        canvas.rotate(120, size / 2, size / 2);
        drawDot(canvas, dotPosition);

        if(thirdColor != 0) {
            mPaint.setColor(thirdColor);
        }
        canvas.rotate(120, size / 2, size / 2);
        drawDot(canvas, dotPosition);

        canvas.save();
        // Rotating by -240 undoes the two 120-degree turns, so the logo is drawn upright.
        canvas.rotate(-240, size / 2, size / 2);
        // The logo is a 40 dp square centred in the view.
        int logoHalf = DensityUtil.dpToPx(getResources(), 20.0F);
        RectF dst = new RectF(size / 2 - logoHalf, size / 2 - logoHalf, size / 2 + logoHalf, size / 2 + logoHalf);
        // Reset clears the stroke settings and colour so the bitmap is drawn with a default paint;
        // the reset after restore leaves the paint at its default, opaque black, for the next
        // frame's dots.
        mPaint.reset();
        canvas.drawBitmap(mBitmap, null, dst, mPaint);
        canvas.restore();
        mPaint.reset();
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    private void startAnimation() {//属性动画
        // Passes half the track's width and height, the dot radius and the track's top edge; for
        // example, size 300 and radius 10 give 140, about 46.7, 10 and about 103.3.
        animator = ValueAnimator.ofObject(new ArcPointEvaluator(trackWidth / 2, trackHeight / 2, roundRadius, roundRadius + (size - roundRadius * 2) / 3), new PointF());
        animator.setDuration(duration);
        animator.setInterpolator(new ScaleInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return computeScale(v);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dotPosition = (PointF) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        // This replaces the interpolator set above, so the dot moves at a constant rate.
        animator.setInterpolator(new LinearInterpolator());
        // Repeats until onDetachedFromWindow cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void drawDot(Canvas canvas, PointF center) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        if (needTrack) {
            // The oval spans from roundRadius to size minus roundRadius horizontally and the
            // middle third of that span vertically; for example, size 300 and radius 10 give (10,
            // 103.3, 290, 196.7).
            RectF rectF = new RectF(roundRadius, roundRadius + (size - roundRadius * 2) / 3, size - roundRadius, roundRadius + (size - roundRadius * 2) * 2 / 3);
            canvas.drawOval(rectF, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(center.x, center.y, roundRadius, mPaint);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the size is unspecified the view falls back to its current width plus padding, and
        // an at-most limit is used as the size; the view is always square, using the smaller side.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthSpecSize = getPaddingLeft() + getWidth() + getPaddingRight();
        }

        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = getPaddingTop() + getWidth() + getPaddingBottom();
        }

        // The smaller side wins, so a 400 by 300 spec gives a 300 pixel square.
        size = widthSpecSize < heightSpecSize ? widthSpecSize : heightSpecSize;
        // The dot starts at the left inset on the horizontal centre line, before any animator
        // update.
        dotPosition = new PointF(roundRadius, size / 2);
        trackWidth = size - roundRadius * 2;
        trackHeight = (size - roundRadius * 2) / 3;
        // The cast truncates any fractional pixel.
        setMeasuredDimension((int) size, (int) size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    // Step function of progress: 3 below 0.4, then 2, 1.9, 1.5, 1.2 and 1, then 0.8 from 0.85 on;
    // for example, 0.65 gives 1.5.
    private float computeScale(float v) {
        float resutlt = 1;
        if (v < 0.4) {
            resutlt = 3;
        } else if (v < 0.5) {
            resutlt = 2;
        } else if (v < 0.6) {
            resutlt = 1.9f;
        } else if (v < 0.7) {
            resutlt = 1.5f;
        } else if (v < 0.8) {
            resutlt = 1.2f;
        } else if (v < 0.85) {
            resutlt = 1;
        } else {
            resutlt = 0.8f;
        }
        return resutlt;
    }
}

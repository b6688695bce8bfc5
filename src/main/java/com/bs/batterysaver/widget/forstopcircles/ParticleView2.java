/*
 * Draws the same three-dot orbit around a logo in a square view, but drives the dot from a
 * background thread instead of an animator. Construction loads the default logo and immediately
 * starts a thread that, every 25 ms, advances a tracked angle by a step and posts a redraw. The
 * step comes from angleCurve when set, or otherwise from the built-in step table. onDraw turns the
 * current angle into a point on the ellipse sized in onMeasure and paints it three times, 120
 * degrees apart, around the logo.
 */
package com.bs.batterysaver.widget.forstopcircles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bs.antivirus.R;

import app.ads.DensityUtil;

public class ParticleView2 extends View {

    private Paint mPaint;
    private float size, trackWidth, trackHeight;
    private float roundRadius = 10;
    private boolean needTrack = true;
    private PointF dotPosition;
    private boolean clockwise = true;
    /**
     * The angles array is sized from this once in init; onDraw reads only the first angle.
     */
    private int dotCount = 1;
    private AngleCurve angleCurve;
    /**
     * Measured in the same units as elapsed, not in milliseconds.
     */
    private float duration = 125000;
    private Bitmap mBitmap;
    private int firstColor, secondColor, thirdColor;
    private double[] angles;
    private Thread rotationThread;
    private float elapsed = 0;// how much time has elapsed since we started animating

    private String TAG = getClass().getSimpleName();

    public ParticleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticleView2(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        angles = new double[dotCount];
        // Rotation begins as soon as the view is constructed, not when it is attached or measured.
        startRotation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting moves the dot left and up from the centre: at 0 degrees dx is half the track
        // width, so with size 300 and radius 10 the dot sits at x = 150 - 140 = 10; at 90 degrees
        // it sits straight above the centre.
        float dx = (float) ((trackWidth / 2) * Math.cos(angles[0] * Math.PI / 180));
        float dy = (float) ((trackHeight / 2) * Math.sin(angles[0] * Math.PI / 180));
        // Only this square's centre is used, which equals the point (size/2 - dx, size/2 - dy).
        RectF rectF = new RectF(size / 2 - dx - roundRadius, size / 2 - dy - roundRadius, size / 2 - dx + roundRadius, size / 2 - dy + roundRadius);
        dotPosition.set(rectF.centerX(), rectF.centerY());

        if (firstColor != 0) {
            mPaint.setColor(firstColor);
        }
        mPaint.setStrokeWidth(3);
        drawDot(canvas, dotPosition);

        if (secondColor != 0) {
            mPaint.setColor(secondColor);
        }
        canvas.rotate(120, size / 2, size / 2);
        drawDot(canvas, dotPosition);

        if (thirdColor != 0) {
            mPaint.setColor(thirdColor);
        }
        canvas.rotate(120, size / 2, size / 2);
        drawDot(canvas, dotPosition);

        canvas.save();
        canvas.rotate(-240, size / 2, size / 2);
        // The logo is a 50 dp square, larger than in the sibling ParticleView.
        int logoHalf = DensityUtil.dpToPx(getResources(), 25.0F);
        RectF dst = new RectF(size / 2 - logoHalf, size / 2 - logoHalf, size / 2 + logoHalf, size / 2 + logoHalf);
        mPaint.reset();
        canvas.drawBitmap(mBitmap, null, dst, mPaint);
        canvas.restore();
        mPaint.reset();
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Each call starts a new thread, and the method always returns false.
     */
    public boolean startRotation() {
        rotationThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // elapsed grows by 5 per pass, so the loop runs 124000 / 5 = 24,800 passes of 25
                // ms, about 620 seconds.
                while (elapsed < duration - 1000) {
                    if (angleCurve != null) {
                        advanceAngles(angleCurve.angleAt(elapsed / duration));
                    } else {
                        // Without a curve, the step table turns the first 40% of the run into 3
                        // degrees per pass, which is 120 degrees per second.
                        advanceAngles(computeScale(elapsed / duration));
                    }
                    postInvalidate();
                    try {
                        elapsed = elapsed + 5;
                        sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // interrupted when the view is detached: stop rotating
                        break;
                    }
                }
                // Resetting elapsed lets a later startRotation run the full span again.
                elapsed = 0;
            }
        };
        rotationThread.start();
        return false;
    }

    private void drawDot(Canvas canvas, PointF center) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        if (needTrack) {
            RectF rectF = new RectF(roundRadius, roundRadius + (size - roundRadius * 2) / 3, size - roundRadius, roundRadius + (size - roundRadius * 2) * 2 / 3);
            canvas.drawOval(rectF, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(center.x, center.y, roundRadius, mPaint);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(int first, int second, int third) {
        this.firstColor = first;
        this.secondColor = second;
        this.thirdColor = third;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size set here is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthSpecSize = getPaddingLeft() + getWidth() + getPaddingRight();
        }

        // Any mode other than AT_MOST and EXACTLY, in practice UNSPECIFIED, falls back to padding
        // plus the current width.
        if (heightSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = getPaddingTop() + getWidth() + getPaddingBottom();
        }

        size = widthSpecSize < heightSpecSize ? widthSpecSize : heightSpecSize;
        dotPosition = new PointF(roundRadius, size / 2);
        trackWidth = size - roundRadius * 2;
        trackHeight = (size - roundRadius * 2) / 3;
        setMeasuredDimension((int) size, (int) size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationThread != null) {
            // An interrupt during sleep ends the loop through the catch; if it arrives between
            // sleeps, the pending flag makes the next sleep throw at once.
            rotationThread.interrupt();
        }
    }

    /**
     * Wraps each angle by 360 when stepping clockwise: 359 plus 3 exceeds 360, so the angle
     * becomes 359 + (3 - 360) = 2, while a sum of exactly 360 is kept as it is.
     */
    public void advanceAngles(double deltaInDegrees) {
        if (clockwise) {
            for (int i = 0; i < dotCount; i++) {
                if (angles[i] + deltaInDegrees <= 360) {
                    angles[i] += deltaInDegrees;
                } else {
                    angles[i] += (deltaInDegrees - 360);
                }
            }
        } else {
            for (int i = 0; i < dotCount; i++) {
                if (angles[i] + deltaInDegrees >= 0) {
                    angles[i] -= deltaInDegrees;
                } else {
                    angles[i] -= (deltaInDegrees - 360);
                }
            }
        }
    }

    /**
     * Same step table as in ParticleView; its result is used directly as degrees added per pass.
     */
    private float computeScale(float v) {
        float result = 1;
        if (v < 0.4) {
            result = 3;
        } else if (v < 0.5) {
            result = 2;
        } else if (v < 0.6) {
            result = 1.9f;
        } else if (v < 0.7) {
            result = 1.5f;
        } else if (v < 0.8) {
            result = 1.2f;
        } else if (v < 0.85) {
            result = 1;
        } else {
            result = 0.8f;
        }
        return result;
    }

    /**
     * angleAt receives the progress fraction elapsed / duration, from 0 to just under 1, and
     * returns the degrees to add for that pass.
     */
    public interface AngleCurve {
        double angleAt(float time);
    }
}

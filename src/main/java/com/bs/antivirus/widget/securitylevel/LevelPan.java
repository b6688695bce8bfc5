/*
 * Draws two resource bitmaps into the same rectangle, one after the other, so the second covers
 * the first. onMeasure does all the setup: it stores the view centre, fills the arc and bitmap
 * rectangles, and decodes both bitmaps. onDraw only paints them. generateSweepGradient uses the
 * centre, the colours from init() and the two angle fields to build a gradient rotated to the
 * start angle.
 */
package com.bs.antivirus.widget.securitylevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bs.antivirus.R;

import app.ads.DensityUtil;

/**
 * Draws two bitmaps stacked over the same square. Every constructor calls init(), which creates
 * mPaint and the rects used when measuring and drawing.
 */
public class LevelPan extends View {
    /**
     * Angles in degrees; in the shown code they feed only generateSweepGradient, as the rotation
     * and as the last colour stop.
     */
    private int mStartAngle = 150;
    private int mSweepAngle = 240;
    private float mCenterY;
    private float mCenterX;
    private Paint mPaint;
    private RectF mRectFInnerArc;
    private int[] mColors;

    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private RectF mRectFInnerBitmap;
    private Rect mMRectFInnerBitmapREct;

    public LevelPan(Context context) {
        super(context);
        init();
    }

    public LevelPan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelPan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectFInnerArc = new RectF();
        mRectFInnerBitmap = new RectF();
        mMRectFInnerBitmapREct = new Rect();

        mMRectFInnerBitmapREct.set(getLeft(), getTop(), getRight(), getBottom());

        mColors = new int[]{ContextCompat.getColor(getContext(), R.color.recur_green),
                ContextCompat.getColor(getContext(), R.color.recur_blue),
                ContextCompat.getColor(getContext(), R.color.color_red)};

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is the pivot for the gradient's sweep and rotation.
        mCenterX = getMeasuredWidth() / 2.0F;
        mCenterY = getMeasuredHeight() / 2.0F;
        //初始化内弧的局域
        mRectFInnerArc.set(getPaddingLeft() + DensityUtil.dpToPx(getResources(), 30.0F),
                getPaddingTop() + DensityUtil.dpToPx(getResources(), 30.0F),
                getMeasuredWidth() - getPaddingRight() - DensityUtil.dpToPx(getResources(), 30.0F),
                getMeasuredWidth() - getPaddingBottom() - DensityUtil.dpToPx(getResources(), 30.0F));
        // The right and bottom edges both use the measured width, so with width 300 and padding 10
        // on every side the rect is 10,10,300,300, a 290 by 290 square, whatever the measured
        // height.
        mRectFInnerBitmap.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth(), getMeasuredWidth());


        //resource bitmap
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ad);
        // The bitmaps are decoded again on each measure pass, and onDraw expects them to be
        // non-null, so it depends on onMeasure having run first.
        foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ac);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null source rect scales the whole bitmap into the destination, and the foreground is
        // drawn second so it lies over the background.
        canvas.drawBitmap(backgroundBitmap, null, mRectFInnerBitmap, mPaint);
        canvas.drawBitmap(foregroundBitmap, null, mRectFInnerBitmap, mPaint);
    }

    private SweepGradient generateSweepGradient() {
        // The third stop is 240 / 360 ≈ 0.667, so past two thirds of the turn the gradient holds
        // the last colour up to 360 degrees.
        SweepGradient sweepGradient = new SweepGradient(mCenterX, mCenterY, mColors, new float[]{
                0.0f, 0.3888889F, (float) mSweepAngle / 360
        });

        Matrix matrix = new Matrix();
        // The sweep starts at the 3 o'clock direction, and rotating by 150 − 3 = 147 degrees about
        // the centre moves that start point clockwise.
        matrix.setRotate(mStartAngle - 3, mCenterX, mCenterY);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }
}

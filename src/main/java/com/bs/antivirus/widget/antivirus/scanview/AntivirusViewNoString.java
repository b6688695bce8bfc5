/*
 * Draws a white disc with an icon over white rings that expand from the disc's edge to the view
 * edge while fading out. Becoming visible calls start, whose Runnable adds one Circle per
 * mCircleWaveSpeed ms and reposts itself until stop clears the flag. stopImmediately also empties
 * the ring list and redraws. onDraw removes rings past their lifetime and schedules a frame every
 * 10 ms only while rings remain, and createNewCircleWave invalidates to restart drawing after the
 * list has emptied. Geometry is set in onSizeChanged, which must run before the first draw.
 */
package com.bs.antivirus.widget.antivirus.scanview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bs.antivirus.R;

import app.ads.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AntivirusViewNoString extends View {

    private static final String TAG = "AntivirusView";
    private int mViewWidth;
    private int mViewHeight;
    private float outCircleRadius;
    private float innerCircleRadius;
    private Paint mPaint;
    private TextPaint mTextPaint;
    public static final int NEED_SCAN = 0;
    public static final int SAFE = 1;
    public static final int SUSPICIOUS = 2;
    private int mAntiStauts = NEED_SCAN;
    private Context mContext;
    private Rect mDst;

    private List<Circle> mCircleList = new ArrayList<>();
    private long mCircleWaveLastCreateTime;
    /**
     * The 800 ms lifetime is shorter than the 1000 ms creation gap, so at most one ring is on
     * screen, with a pause of about 200 ms between rings.
     */
    private long mCircleWaveDuration = 800;
    private int mCircleWaveSpeed = 1000;
    private Paint mCircleWavePaint;
    private boolean mIsCircleWaveRunning = false;
    private Interpolator mInterpolator = new LinearInterpolator();


    public AntivirusViewNoString(Context context) {
        this(context, null);
    }

    public AntivirusViewNoString(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntivirusViewNoString(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mCircleWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleWavePaint.setStyle(Paint.Style.FILL);
        mCircleWavePaint.setStrokeWidth(DensityUtil.dip2px(2.0f));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        // For a 380 px wide view, the disc radius is 100 px and the inner radius is 90 px.
        outCircleRadius = (mViewWidth / 3.8f);
        innerCircleRadius = (outCircleRadius * 0.9f);

        Rect src = new Rect();
        mDst = new Rect();

        src.left = (int) (-innerCircleRadius / 2 * 1.3f);
        src.top = (int) (-innerCircleRadius / 2 * 1.35f);
        src.right = (int) (innerCircleRadius / 2 * 1.3f);
        src.bottom = (int) (innerCircleRadius / 2 * 1.35f);


        // Icon box: 90/2*1.5 = 67.5 truncates to 67 for left, top and right. Bottom is -67.5 + 135
        // = 67.5, truncated to 67, which gives a 134 x 134 box centered on the origin.
        mDst.left = (int) (-innerCircleRadius / 2 * 1.5f);
        mDst.top = (int) (-innerCircleRadius / 2 * 1.5f);
        mDst.right = (int) (innerCircleRadius / 2 * 1.5f);
        mDst.bottom = (int) (-innerCircleRadius / 2 * 1.5f + innerCircleRadius * 1.5f);
        // The bitmap is decoded again on every size change. It stays null until the first one,
        // which is why drawImage checks for null.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.antivirus_bottom);
    }

    /**
     * Returns the spec's size for AT_MOST and EXACTLY, and the given size only for UNSPECIFIED.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    Bitmap bitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将坐标系原点移到画布中心
        canvas.translate(mViewWidth / 2, mViewHeight / 2);

        // Rings are drawn before the disc so the disc covers their inner part.
        drawCircleWave(canvas);

        if (mAntiStauts == NEED_SCAN) {
            mPaint.setColor(getResources().getColor(R.color.red_anti));
        } else if (mAntiStauts == SAFE) {
            mPaint.setColor(getResources().getColor(R.color.green_anti));
        } else {
            mPaint.setColor(getResources().getColor(R.color.orange_anti));
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, outCircleRadius, mPaint);
        drawImage(canvas);
    }


    private void drawImage(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect scales the whole bitmap into mDst.
            canvas.drawBitmap(bitmap, null, mDst, null);
        }
    }

    /**
     * 这里绘制波纹
     */
    private void drawCircleWave(Canvas canvas) {
        if (mAntiStauts == NEED_SCAN) {
            mCircleWavePaint.setColor(getResources().getColor(R.color.red_anti));
        } else if (mAntiStauts == SAFE) {
            mCircleWavePaint.setColor(getResources().getColor(R.color.green_anti));
        } else {
            mCircleWavePaint.setColor(getResources().getColor(R.color.orange_anti));
        }
        mCircleWavePaint.setColor(Color.WHITE);

        // An explicit iterator lets expired rings be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Circle> iterator = mCircleList.iterator(); iterator.hasNext(); ) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            if (System.currentTimeMillis() - circle.mCreateTime < mCircleWaveDuration) {
                // setAlpha must follow setColor, because setColor overwrites the alpha.
                mCircleWavePaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(0, 0, radius, mCircleWavePaint);
            } else {
                iterator.remove();
            }
        }
        // Frames are requested only while rings remain. Once the list empties, drawing stops until
        // createNewCircleWave invalidates again.
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAntiStatus(int antiStauts) {
        mAntiStauts = antiStauts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses only the default measurement, so unlike AntivirusView this view is not forced
        // square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        if (!mIsCircleWaveRunning) {
            mIsCircleWaveRunning = true;
            mCreateCircleWaveRunnable.run();
        }
    }

    public void stop() {
        mIsCircleWaveRunning = false;
    }

    public void stopImmediately() {
        // Unlike stop, this empties the list and redraws now, so visible rings vanish immediately.
        mIsCircleWaveRunning = false;
        mCircleList.clear();
        invalidate();
    }

    private Runnable mCreateCircleWaveRunnable = new Runnable() {

        @Override
        public void run() {
            if (mIsCircleWaveRunning) {
                createNewCircleWave();
                postDelayed(mCreateCircleWaveRunnable, mCircleWaveSpeed);
            }
        }
    };

    private void createNewCircleWave() {
        long curr = System.currentTimeMillis();
        // Keeps rings at least mCircleWaveSpeed apart, even when a pending post from an earlier
        // start and a fresh start both reach this method.
        if (curr - mCircleWaveLastCreateTime < mCircleWaveSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        // Invalidate restarts the 10 ms frame loop, which stops whenever the list is empty.
        invalidate();
        mCircleWaveLastCreateTime = curr;
    }

    class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        Circle(long createTime) {
            mCreateTime = createTime;
        }

        int getAlpha() {
            // For a 380 px view with outCircleRadius 100, a new ring (radius 100) gives 100 / 280
            // ≈ 0.36 and alpha 163. A ring at 190 px gives 1.0 and alpha 0.
            float percent = (getCurrentRadius() * 2 - outCircleRadius) / (mViewWidth - outCircleRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mCircleWaveDuration;
            if (percent >= 1) {
                percent = 1;
            }
            // Grows linearly from the disc edge to half the width, using integer division for
            // mViewWidth / 2. For a 380 px view this is 100 px at age 0, 145 px at 400 ms and 190
            // px at 800 ms.
            return outCircleRadius
                    + (percent * ((mViewWidth / 2) - outCircleRadius));
        }

    }

}

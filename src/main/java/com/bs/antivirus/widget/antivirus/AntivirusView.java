/*
 * Draws a square status badge made of fading rings that expand outward from a central disc, the
 * disc itself, an icon, and two lines of text centered on the view. The rings, the disc and the
 * title are red, green or orange according to the status set through setAntiStatus. Becoming
 * visible calls start, whose Runnable adds a Circle every mCircleWaveSpeed ms and reposts itself
 * until stop clears the flag. Each Circle derives its radius and alpha from its age, so onDraw
 * only reads the clock and keeps requesting a frame every 20 ms while rings exist. The disc, icon
 * box and text layouts are sized in onSizeChanged, which must run before the first draw.
 */
package com.bs.antivirus.widget.antivirus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bs.antivirus.R;

import app.ads.DensityUtil;
import app.ads.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AntivirusView extends View {

    private static final String TAG = "AntivirusView";
    private int mViewWidth;
    private int mViewHeight;
    private float mWhRatio;
    private float outCircleRadius;
    private float innerCircleRadius;
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Typeface mTypeface;
    private StaticLayout mLayout;
    private String text;
    private StaticLayout mLayout2;

    private String text2;
    public static final int NEED_SCAN = 0;
    public static final int SAFE = 1;
    /**
     * Status that picks the tint: NEED_SCAN gives red, SAFE gives green, and any other value gives
     * orange.
     */
    private int mAntiStauts = NEED_SCAN;
    private Context mContext;
    private Bitmap mBitmap;
    private Rect mDst;
    private Rect mSrc;

    private List<Circle> mCircleList = new ArrayList<>();
    private long mCircleWaveLastCreateTime;
    /**
     * Lifetime of one ring in ms. A ring older than this is no longer drawn, and its radius stays
     * clamped at the view edge.
     */
    private long mCircleWaveDuration = 3000;
    /**
     * Gap in ms between new rings. It is both the Runnable's repost delay and the minimum spacing
     * enforced in createNewCircleWave.
     */
    private int mCircleWaveSpeed = 1000;
    private Paint mCircleWavePaint;
    private boolean mIsCircleWaveRunning = false;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Screen width in px. Text sizes are scaled by mViewWidth / mScreenWith, so a view half the
     * screen wide gets half the dp size.
     */
    private int mScreenWith;


    public AntivirusView(Context context) {
        this(context, null);
    }

    public AntivirusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntivirusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirProgressView);
        mWhRatio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
        init();
    }

    private void init() {
        mScreenWith = DisplayUtils.getScreenWidth(mContext);
        text = getResources().getString(R.string.scan_big);
        text2 = getResources().getString(R.string.virus_privacy);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        mCircleWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleWavePaint.setStyle(Paint.Style.FILL);
        mCircleWavePaint.setStrokeWidth(DensityUtil.dip2px(2.0f));

        // Seeds rings with back-dated creation times so the wave pattern is already spread out on
        // the first frame, instead of growing from a single ring.
        initSomeCircle(10);

        mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.home_scan);
    }

    private void setShadow() {
        mPaint.setShader(
                new LinearGradient(0, -outCircleRadius,
                        0, outCircleRadius,
                        new int[]{Color.WHITE, Color.parseColor("#f3f3f3")},
                        null, Shader.TileMode.REPEAT
                )
        );
        mPaint.setShadowLayer(outCircleRadius + DensityUtil.dip2px(mContext, 2.0f)
                , 0, 0, Color.parseColor("#4c000000"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        // mViewWidth / 2 is integer division done before the 0.7 factor. For a 400 px wide view
        // this gives 140 px, and the inner radius becomes 126 px.
        outCircleRadius = (mViewWidth / 2) * 0.7f;
        innerCircleRadius = (outCircleRadius * 0.9f);

        mSrc = new Rect();
        mDst = new Rect();

        mSrc.left = (int) (-innerCircleRadius / 2 * 1.3f);
        mSrc.top = (int) (-innerCircleRadius / 2 * 1.35f);
        mSrc.right = (int) (innerCircleRadius / 2 * 1.3f);
        mSrc.bottom = (int) (innerCircleRadius / 2 * 1.35f);

        // Icon box centered on the origin. With innerCircleRadius 126, 126/2*1.6 = 100.8 truncates
        // to 100, so left and top are -100 and right is 100. Bottom is -100.8 + 201.6 = 100.8,
        // truncated to 100, which gives a 200 x 200 box.
        mDst.left = (int) (-innerCircleRadius / 2 * 1.6f);
        mDst.top = (int) (-innerCircleRadius / 2 * 1.6f);
        mDst.right = (int) (innerCircleRadius / 2 * 1.6f);
        mDst.bottom = (int) (-innerCircleRadius / 2 * 1.6f + innerCircleRadius * 1.6f);
        // StaticLayout keeps this paint and measures its line breaks now, so the title must be
        // built at the 25 dp bold setting and the subtitle at the 15 dp plain setting.
        // drawTextLayout restores each setting before drawing the matching layout.
        mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 25.0f) * mViewWidth / mScreenWith);
        mTextPaint.setTypeface(mTypeface);
        // Both layouts wrap at the inner circle's diameter, which is 252 px for a 400 px view.
        mLayout = new StaticLayout(text, mTextPaint, (int) (innerCircleRadius * 2), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 15.0f) * mViewWidth / mScreenWith);
        mTextPaint.setTypeface(null);
        mLayout2 = new StaticLayout(text2, mTextPaint, (int) (innerCircleRadius * 2), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
    }

    /**
     * Returns the spec's size for AT_MOST and EXACTLY, and returns the given size only when the
     * mode is UNSPECIFIED.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将坐标系原点移到画布中心
        canvas.translate(mViewWidth / 2, mViewHeight / 2);

        // Rings are drawn first so the disc painted next covers their inner part. Each ring starts
        // at outCircleRadius, so only the part beyond the disc shows.
        drawCircleWave(canvas);

        if (mAntiStauts == NEED_SCAN) {
            mPaint.setColor(getResources().getColor(R.color.red_anti));
        } else if (mAntiStauts == SAFE) {
            mPaint.setColor(getResources().getColor(R.color.green_anti));
        } else {
            mPaint.setColor(getResources().getColor(R.color.orange_anti));
        }
        canvas.drawCircle(0, 0, outCircleRadius, mPaint);
        drawImage(canvas);
        //绘制文本(动态布局实现自动换行)
        drawTextLayout(canvas);

        // Keeps the animation going by scheduling another frame in 20 ms as long as any Circle is
        // in the list.
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(20);
        }
    }

    private void drawTextLayout(Canvas canvas) {

        // Size, typeface and color are set right before each layout draws, because both layouts
        // share mTextPaint and draw with its current state.
        mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 25.0f) * mViewWidth / mScreenWith);
        if (mAntiStauts == NEED_SCAN) {
            mTextPaint.setColor(getResources().getColor(R.color.red_anti));
        } else if (mAntiStauts == SAFE) {
            mTextPaint.setColor(getResources().getColor(R.color.green_anti));
        } else {
            mTextPaint.setColor(getResources().getColor(R.color.orange_anti));
        }
        //移动画布至文本左下角
        canvas.translate(-innerCircleRadius / 160f, -innerCircleRadius / 5);
        mTextPaint.setTypeface(mTypeface);
        mLayout.draw(canvas);
        // The save comes after the title's translate, so restore only undoes the subtitle's extra
        // offset. The subtitle moves a further quarter radius down from the title's origin, a net
        // y of about +6.3 px at radius 126.
        canvas.save();
        mTextPaint.setTextSize(DensityUtil.dip2px(mContext, 15.0f) * mViewWidth / mScreenWith);
        mTextPaint.setTypeface(null);
        int mGrayColor = getResources().getColor(R.color.color_gray_b8b8b8);
        mTextPaint.setColor(mGrayColor);
        canvas.translate(-innerCircleRadius / 160f, innerCircleRadius / 4);
        mLayout2.draw(canvas);
        canvas.restore();

    }

    private void drawImage(Canvas canvas) {
        if (mBitmap != null) {
            // A null source rect draws the whole bitmap scaled into mDst.
            canvas.drawBitmap(mBitmap, null, mDst, null);
        }
    }

    /**
     * 这里绘制波纹
     */
    private void drawCircleWave(Canvas canvas) {
        // setColor also overwrites alpha, so the per-ring setAlpha below must come after it.
        if (mAntiStauts == NEED_SCAN) {
            mCircleWavePaint.setColor(getResources().getColor(R.color.red_anti));
        } else if (mAntiStauts == SAFE) {
            mCircleWavePaint.setColor(getResources().getColor(R.color.green_anti));
        } else {
            mCircleWavePaint.setColor(getResources().getColor(R.color.orange_anti));
        }

        for (int i = 0; i < mCircleList.size(); i++) {
            Circle circle = mCircleList.get(i);
            float radius = circle.getCurrentRadius();
            // Only rings younger than mCircleWaveDuration are drawn. Older ones stay in the list
            // but are skipped.
            if (System.currentTimeMillis() - circle.mCreateTime < mCircleWaveDuration) {
                mCircleWavePaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(0, 0, radius, mCircleWavePaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAntiStatus(int antiStauts) {
        mAntiStauts =antiStauts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int childWidthSize = width - paddingLeft - paddingRight;
        int childHeightSize = height - paddingTop - paddingBottom;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both dimensions use the width minus horizontal padding, so the view is square and
        // follows its width. For example, a 500 px width spec with 20 px padding on each side
        // measures 460 x 460.
        setMeasuredDimension(childWidthSize, childWidthSize);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Showing the view starts the ring generator and hiding it stops it, so new rings are
        // produced only while the view is visible.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        // The flag check stops repeated start calls from launching a second repost chain.
        if (!mIsCircleWaveRunning) {
            mIsCircleWaveRunning = true;
            mCreateCircleWaveRunnable.run();
        }
    }

    public void stop() {
        // Only clears the flag. The already posted Runnable sees it on its next run and does not
        // repost, and existing rings keep expanding.
        mIsCircleWaveRunning = false;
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
        // If start follows stop within one interval, a still-pending old post and the fresh run
        // can both reach this method. This check keeps ring creation to at most one per interval.
        if (curr - mCircleWaveLastCreateTime < mCircleWaveSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);

        mCircleWaveLastCreateTime = curr;
    }


    private void initSomeCircle(int num) {
        // Caps the seed count at the number of rings that fit in one lifetime: 3000 / 1000 = 3, so
        // the requested 10 becomes 3.
        if (num > mCircleWaveDuration / mCircleWaveSpeed) {
            num = (int) (mCircleWaveDuration / mCircleWaveSpeed);
        }

        long curr = System.currentTimeMillis();
        Circle circle;
        for (int i = 0; i < num; i++) {
            // Ring i is back-dated by (num - i) intervals. With 3 rings the ages are 3000, 2000
            // and 1000 ms, so the first is already at full lifetime and skipped by drawCircleWave,
            // while the other two appear two-thirds and one-third expanded.
            circle = new Circle(curr - ((num - i) * mCircleWaveSpeed));
            mCircleList.add(circle);
        }
    }

    /**
     * One expanding ring. Its radius and alpha are recomputed from its creation time on every
     * draw, so it holds no other state.
     */
    class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        Circle(long createTime) {
            mCreateTime = createTime;
        }

        int getAlpha() {
            // Maps ring diameter to fade. For a 400 px view with outCircleRadius 140, radius 140
            // gives (280 - 140) / 260 ≈ 0.54 and alpha 117, and radius 200 gives 1.0 and alpha 0,
            // so rings start part-transparent and vanish at the edge.
            float percent = (getCurrentRadius() * 2 - outCircleRadius) / (mViewWidth - outCircleRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            // Age as a fraction of the lifetime, clamped at 1 so the radius never passes the view
            // edge.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mCircleWaveDuration;
            if (percent >= 1) {
                percent = 1;
            }
            // Equals outCircleRadius + percent * (mViewWidth / 2 - outCircleRadius). For a 400 px
            // view this is 140 px at age 0, 170 px at half life and 200 px (the view edge) at full
            // life.
            float radius = (outCircleRadius * 2 + mInterpolator.getInterpolation(percent)
                    * (mViewWidth - outCircleRadius * 2)) / 2;
            return radius;
        }

    }

}

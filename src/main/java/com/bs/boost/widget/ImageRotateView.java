/*
 * Scatters small images at random points inside a circle centred on the view, then moves each one
 * toward the view's centre while rotating it, and removes it when its animation ends. Two Handler
 * loops drive spawning. Message 900 posts a runnable that adds an image every durationMs / 4 and
 * re-sends itself. Message 890 adds one every durationMs while fewer than 100 images are live.
 * mCount rises in addImageView and falls when an image is removed, and the spawn area starts as
 * the screen size until onSizeChanged replaces it with the view's size.
 */
package com.bs.boost.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bs.antivirus.R;

import app.ads.DisplayUtils;
import app.ads.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageRotateView extends FrameLayout {

    /**
     * Set to 5 in readAttributes whatever the XML holds.
     */
    private int paperCount = 5;

    /**
     * Laid-out size cached in onLayout; animateView sends each image toward half of these values.
     */
    private int width;
    private int height;
    private List<Drawable> drawables;
    /**
     * Number of images currently on screen: raised per add, lowered when an image's animation
     * ends, and forced to 1000 by stopAnim so the 890 branch stops rescheduling.
     */
    private int mCount = 0;
    private boolean firstRun = true;
    private int drawableIndex = 0;
    /**
     * Area random spawn points are drawn from: screen size from init, then the view size from
     * onSizeChanged. A zero in either makes addImageView return at once.
     */
    private int boundWidth;
    private int boundHeight;
    private Random random;
    private Context mContext;
    /**
     * Flight time of each image and the 890 spawn interval; the 900 loop uses a quarter of it, so
     * 2000 ms gives one image every 500 ms from that loop.
     */
    private long durationMs = 2000;
    private int mPadding;

    public ImageRotateView(@NonNull Context context) {
        this(context, null);
    }

    public ImageRotateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRotateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    /**
     * Opens the ConfettiView styleable but reads no value from it; the TypedArray is recycled
     * because it must be released after use.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ConfettiView);
        /**
         * 解析自定義view的參數
         */
        paperCount = 5;
        Log.e("ConfettiView", "initPaperCount: ---------->" + paperCount);
        attrsArray.recycle();
    }

    private void init(Context context) {
        drawableIndex = 0;
        mContext = context;
        drawables = new ArrayList<>();
        boundWidth = DisplayUtils.getScreenWidth(context);
        boundHeight = DisplayUtils.getScreenHeight(context);
        random = new Random();
    }

    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the view,
     * normally the main thread, where addView must be called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Bounded loop: adds an image, then reschedules itself after durationMs only while
                // mCount is under 100.
                case 890:
                    addImageView();
                    if (mCount < 100) {
                        mHandler.sendEmptyMessageDelayed(890, durationMs);
                        firstRun = false;
                    }
                    break;
                // Unbounded loop: each pass waits durationMs / 4, adds an image and re-sends 900,
                // so it keeps going until stopAnim drops its pending runnable.
                case 900:

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addImageView();
                            mHandler.sendEmptyMessage(900);
                        }
                    }, durationMs / 4);

                    break;
            }
        }
    };


    /**
     * 开始执行动画
     */
    public void startAnim() {


        LogUtil.error("------------> drawable list = " + drawables.size());
        // The 890 branch adds its first image right away; the 900 branch adds its first after
        // durationMs / 4.
        mHandler.sendEmptyMessage(900);
        mHandler.sendEmptyMessage(890);
    }

    public void stopAnim() {
        if (mHandler == null)
            return;
        // Stops the 890 branch from rescheduling; removeCallbacksAndMessages(null) then drops
        // every pending message and posted runnable of both loops, while images already moving
        // finish and remove themselves.
        mCount = 1000;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void addImageView() {
        // nextInt needs a positive bound, so nothing is spawned until both bounds are nonzero.
        if (boundWidth == 0 || boundHeight == 0)
            return;
        final ImageView iv = new ImageView(mContext);
        // addView without params gives the child FrameLayout.LayoutParams, which makes the cast
        // below valid; margins and size are set on that object before the next layout pass.
        addView(iv);
        FrameLayout.LayoutParams lp = (LayoutParams) iv.getLayoutParams();
        int x, y;
        //不要在圓圈外生成，所以做個處理
        do {
            x = (int) (random.nextInt((int) boundWidth));
            y = (int) (random.nextInt((int) boundHeight));

        } while (!isInsideCircle(x, y));

        // Margins put the image's top-left corner on the chosen point; each image is a 100 by 100
        // pixel square.
        lp.setMargins(x, y, 0, 0);
        lp.height = 100;
        lp.width = 100;
        if (drawables.size() != 0) {
            // Round-robin: with three drawables, successive images use indices 0, 1, 2, 0 and so
            // on. An empty list falls back to the launcher icon.
            iv.setImageDrawable(drawables.get((drawableIndex++) % drawables.size()));
        } else {

            iv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher_default));
        }
        //动画效果
        animateView(iv, x, y);
        mCount++;

    }

    private boolean isInsideCircle(int x, int y) {
        // Distance from the bounds centre compared with the smaller half-size minus mPadding. With
        // 1080 by 1920 and no padding the centre is (540, 960) and the radius 540, so (100, 960)
        // at 440 passes and (540, 200) at 760 fails.
        double radius = Math.sqrt(Math.pow(x - boundWidth / 2, 2) + Math.pow(y - boundHeight / 2, 2));
        return radius < Math.min(boundWidth / 2 - mPadding, boundHeight / 2 - mPadding);
    }

    private void animateView(final ImageView iv, int x, int y) {

        // Offset from the spawn point to the view's centre: width 1000 and x 200 give 300. It is
        // both the translation target and the pivot, which is in the image's own coordinates, so
        // the rotation swings the image around the centre.
        float deltaX = width / 2 - x;
        float deltaY = height / 2 - y;

        iv.setPivotX(deltaX);
        iv.setPivotY(deltaY);

        // Exists only to re-aim the pivot each frame; getX includes the current translation, so
        // the pivot stays on the view's centre as the image moves in.
        ValueAnimator va = ValueAnimator.ofInt(0, 100);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float deltaX = width / 2 - iv.getX();
                float deltaY = height / 2 - iv.getY();

                iv.setPivotX(deltaX);
                iv.setPivotY(deltaY);
            }

        });
        va.setDuration(durationMs);
        va.setInterpolator(new LinearInterpolator());
        va.start();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(iv, "translationX", new float[]{0.0f, deltaX});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(iv, "translationY", new float[]{0.0f, deltaY});
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(iv, "rotation", new float[]{0.0f, 360f});
        rotationAnim.setInterpolator(new LinearInterpolator());
        AnimatorSet flowerSet = new AnimatorSet();
        // The set's duration overrides each child's; only the rotation is made linear.
        flowerSet.setDuration(durationMs);
        flowerSet.playTogether(translationX, translationY, rotationAnim);
        flowerSet.start();

        // Attached after start but still receives the end, which arrives durationMs later;
        // removing the view and lowering mCount keeps the live count in step.
        flowerSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(iv);
                mCount--;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    /**
     * Static helper hiding View.getDefaultSize: UNSPECIFIED keeps the given size, while AT_MOST
     * and EXACTLY both take the spec size, so wrap_content with AT_MOST 800 yields 800.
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
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; only this view's own measured size is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // From here on spawn points and the circle follow the view's own size, not the screen.
        boundWidth = getWidth();
        boundHeight = getHeight();
    }

    public List<Drawable> getDrawables() {
        return drawables;
    }

    public void setDrawables(List<Drawable> drawables) {
        this.drawables = drawables;
    }
}

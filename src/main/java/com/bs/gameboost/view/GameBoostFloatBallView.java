/*
 * Plays a short effect of three filled dots that drift from separate start points toward one
 * shared end point, each shrinking and fading in then out while all three blend through green, red
 * and blue. getFloatBallAnimator builds one AnimatorSet whose motion animators write positions,
 * radii and alphas into per-dot arrays and whose color animator pushes color and alpha into the
 * paints; onDraw only reads those arrays. Start and end points are fixed on the first onMeasure,
 * so the set should run after layout; it shows the view on start and hides it with GONE when it
 * ends.
 */
package com.bs.gameboost.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

import app.ads.DensityUtil;
import app.ads.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GameBoostFloatBallView extends View {

    /**
     * These are read from the application's resources when the class loads, so
     * MyApplication.getInstance() must already return the instance by then.
     */
    public static final int COLOR_GREEN = MyApplication.getInstance().getResources().getColor(R.color.recur_green);
    public static final int COLOR_ANTI_RED = MyApplication.getInstance().getResources().getColor(R.color.recur_anti_red);
    public static final int COLOR_BLUE = MyApplication.getInstance().getResources().getColor(R.color.recur_blue);
    String TAG = getClass().getSimpleName();

    /**
     * Paint.setColor also overwrites alpha with the color's own, so each dot's alpha from alphas
     * is set again right after; the paints pick up new alpha values only when this listener runs.
     */
    class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final int color = (int) animation.getAnimatedValue();
            for (int i = 0; i < 3; i++) {
                paints[i].setColor(color);
                paints[i].setAlpha(alphas[i]);
            }
        }
    }

    /**
     * Index i in each of these arrays belongs to dot i.
     */
    private int[] alphas = new int[3];
    private float[] circleX = new float[3];
    private float[] circleY = new float[3];
    private float[] startX = new float[3];
    private float[] startY = new float[3];
    private float[] radii = new float[3];
    private Paint[] paints = new Paint[3];
    private List<Animator> animators = new ArrayList<>();

    public GameBoostFloatBallView(Context context) {
        super(context);
        initBall();
    }

    public GameBoostFloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBall();
    }

    public GameBoostFloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBall();
    }

    private void initBall() {
        maxRadius = DensityUtil.dp2px(10f);
        minRadius = DensityUtil.dp2px(8f);
        radiusDelta = maxRadius - minRadius;
        for (int i = 0; i < 3; i++) {
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            paints[i].setStyle(Paint.Style.FILL);
            // Alpha 0 keeps the dots invisible until the color animator first updates their
            // paints.
            paints[i].setAlpha(0);
        }

    }

    private float endX, endY;
    private float radiusDelta;

    private float maxRadius;
    private float minRadius;

    private Integer[] colors = new Integer[]{COLOR_GREEN, COLOR_ANTI_RED, COLOR_BLUE};

    public Animator getFloatBallAnimator() {
        for (int i = 0; i < 3; i++) {
            final int gD = i;
            // Values 0 to 4 over 1708 ms with a linear interpolator; the remainder by 1 turns them
            // into four 0-to-1 passes of about 427 ms each, so each dot travels its path four
            // times.
            ValueAnimator circleAnim = ValueAnimator.ofFloat(0f, 4f);
            circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LogUtil.errorWithTag(TAG,"onAnimationUpdate: floatValue value   " + animation.getAnimatedValue());
                    final float floatValue = (float) animation.getAnimatedValue() % 1;
                    LogUtil.errorWithTag(TAG,"onAnimationUpdate2: floatValue value   " + floatValue);
                    if (floatValue < 1f) {
                        circleX[gD] = startX[gD] + (endX - startX[gD]) * floatValue;
                        LogUtil.errorWithTag(TAG,"onAnimationUpdateX: "+gD+"    " + circleX[gD] + "   floatValue  " + floatValue);
                        circleY[gD] = startY[gD] + (endY - startY[gD]) * floatValue;
                        LogUtil.errorWithTag(TAG,"onAnimationUpdateY: "+gD+"    " + circleY[gD] + "   floatValue  " + floatValue);
                        // The radius shrinks from maxRadius (10 dp) at the start of a pass to
                        // minRadius (8 dp) at its end.
                        radii[gD] = minRadius + (1f - floatValue) * radiusDelta;
                        // Alpha rises to 180 over the first 30% of a pass and falls back to 0 over
                        // the rest: at 0.15 it is 90, at 0.3 it is 180, at 0.65 it is (0.35 / 0.7)
                        // * 180 = 90.
                        if (floatValue <= .3f) {
                            alphas[gD] = (int) ((floatValue / .3f) * 180);
                        } else {
                            alphas[gD] = (int) (((1f - floatValue) / .7f) * 180);
                        }
                    } else {
                        alphas[gD] = 0;
                    }
                    invalidate();
                }
            });
            circleAnim.setInterpolator(new LinearInterpolator());
            // Start delays of 0, 160 and 320 ms stagger the dots; the last motion ends at 2028 ms,
            // so the 2100 ms color animator decides when the whole set ends.
            circleAnim.setDuration(1708).setStartDelay(i * 160);
            animators.add(circleAnim);
        }

        // 颜色渐变
        ValueAnimator colorAnim;
        if (colors.length == 3) {
            // ArgbEvaluator blends the three colors in order, green to red over the first half and
            // red to blue over the second.
            colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1], colors[2]);
        } else {
            colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1]);
        }
        colorAnim.addUpdateListener(new ColorUpdateListener());
        colorAnim.setDuration(2100);
        animators.add(colorAnim);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible as soon as the set starts, before the first frame of
                // the dots.
                setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden again when the set ends, so the view takes no layout space between runs.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return set;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < 3; i++) {
            // Drawing order puts dot 2 over dot 1 and dot 1 over dot 0 where they overlap.
            canvas.drawCircle(circleX[i], circleY[i], radii[i], paints[i]);
        }
    }

    private boolean initialized;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only the first measure sets the points, so later size changes keep the old paths. On a
        // 200 by 100 px measure, dot 0 starts at (170, 35) and all three end at (40, 40).
        if (!initialized) {

            startX[0] = widthSize * 0.85f;
            startY[0] = heightSize * 0.35f;
            radii[0] = maxRadius;

            startX[1] = widthSize * 0.65f;
            startY[1] = heightSize * 0.65f;
            radii[1] = maxRadius;

            startX[2] = widthSize * 0.4f;
            startY[2] = heightSize * 0.95f;
            radii[2] = maxRadius;

            endX = widthSize * 0.2f;
            endY = heightSize * 0.4f;

            for (int i = 0; i < 3; i++) {
                circleX[i] = startX[i];
                circleY[i] = startY[i];
            }

            initialized = true;
        }

    }
}

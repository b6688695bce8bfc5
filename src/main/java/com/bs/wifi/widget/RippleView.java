/*
 * Custom view that draws two concentric circles. They grow from a minimum radius toward half the
 * view's smaller side and fade as they grow, and the view redraws itself every frame. onLayout
 * derives the maximum radius and the gap between the rings from the laid-out size. onDraw runs a
 * small state machine in animState: it starts the first ring, holds the second at the minimum
 * until the first leads by ringGap, then advances both by expandStep and restarts each one from
 * the minimum once it passes the maximum. Only onDraw changes the ring radii and animState.
 */
package com.bs.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bs.antivirus.R;

/**
 * 自定义圆圈扩散效果的view
 */

public class RippleView extends View {

    private Context mContext;
    private Paint mCirclePaint;
    private int mCircleColor;

    private int width;
    private int height;
    /**
     * Stays 0 in this class, so onMeasure adds nothing to the sizes.
     */
    private int extraSize=0;
    /**
     * Draw state: 0 restarts the cycle, 1 waits for the first ring to lead by ringGap, 2 grows
     * both rings.
     */
    private int animState=0;
    private float minRadius=0;
    private float maxRadius=0;
    private float expandStep=4;
    private float ringGap=0;
    /**
     * -1 marks a ring that has not started yet; both radii begin there.
     */
    private float firstRadius=-1;
    private float secondRadius=-1;


    public RippleView(Context context) {
        super(context);
        init(context);
    }


    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that the paint picks up the configured color. The
        // one-argument constructor skips this step and keeps the field defaults: color 0, step 4,
        // minimum radius 0.
        readAttributes(context,attrs);
        init(context);
    }


    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        init(context);
    }


    private void init(Context context){
        mContext = context;
        mCirclePaint = new Paint();
        mCirclePaint=new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeCap(Paint.Cap.BUTT);
        mCirclePaint.setFilterBitmap(true);
        mCirclePaint.setDither(true);
    }

    /**
     * 读取配置
     */
    private void readAttributes(Context context,@Nullable AttributeSet attrs) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.RippleView);
        // Read by index: 2 is the minimum radius dimension (default 0), 0 the per-frame step
        // (default 1), 1 the circle color (default the white resource).
        minRadius=typedArray.getDimension(2,0.0f);
        expandStep=typedArray.getFloat(0,1);
        mCircleColor=typedArray.getColor(1,
                getResources().getColor(R.color.white));
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthWithExtraSize = widthSize + extraSize;
        int heightWithExtraSize = heightSize + extraSize;
        // The new sizes are parent size minus padding plus extraSize, passed on as AT_MOST limits
        // to the default measurement.
        int newWidthSpec = MeasureSpec.makeMeasureSpec(widthWithExtraSize, MeasureSpec.AT_MOST);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(heightWithExtraSize, MeasureSpec.AT_MOST);
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width=getWidth();
        height=getHeight();
        // Example: a 200x300 view gives maxRadius 100; with minRadius 20 the ring gap is
        // (100-20)/2 = 40.
        maxRadius=Math.min(width,height)/2;
        ringGap=(maxRadius-minRadius)/2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, so every circle is drawn at (0,0).
        canvas.translate(width/2,height/2);
        switch (animState){
            case 0:
                // Starts one pixel past the minimum so that the growth check in state 1 (radius >
                // minRadius) lets this ring expand; it is drawn with alpha 0, so it is invisible.
                firstRadius=minRadius+1;
                secondRadius=-1;
                mCirclePaint.setAlpha(0);
                canvas.drawCircle(0,0,firstRadius,mCirclePaint);
                animState=1;
                break;
            case 1:
                if(firstRadius==-1){
                    firstRadius=minRadius;
                }else {
                    if(firstRadius>minRadius){
                        firstRadius+=expandStep;
                    }
                }

                // The second ring is parked at minRadius, and because it is not greater than
                // minRadius it does not grow in this state.
                if(secondRadius==-1){
                    secondRadius=minRadius;
                }else {
                    if(secondRadius>minRadius){
                        secondRadius+=expandStep;
                    }
                }

                animState=0;
                // Once the first ring leads by more than ringGap, both rings are drawn and state 2
                // takes over. With minRadius 20, ringGap 40 and step 4, the first ring goes 21,
                // 25, … 61, and the switch happens at 61.
                if(firstRadius>minRadius+ringGap){
                    // Alpha falls linearly from 255 at minRadius to 0 at maxRadius; with minRadius
                    // 20 and maxRadius 100, a radius of 60 gives (int)127.5 = 127.
                    mCirclePaint.setAlpha((int)(255*(1-(firstRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,firstRadius,mCirclePaint);
                    mCirclePaint.setAlpha((int)(255*(1-(secondRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,secondRadius,mCirclePaint);

                    animState=2;
                }else if(secondRadius>minRadius+ringGap){
                    mCirclePaint.setAlpha((int)(255*(1-(secondRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,secondRadius,mCirclePaint);
                    mCirclePaint.setAlpha((int)(255*(1-(firstRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,firstRadius,mCirclePaint);

                    animState=2;
                } else {
                    if(firstRadius!=minRadius){
                        mCirclePaint.setAlpha((int)(255*(1-(firstRadius-minRadius)/(maxRadius-minRadius))));
                        canvas.drawCircle(0,0,firstRadius,mCirclePaint);
                        // Each ring drawn adds one to animState, so drawing only the first leaves
                        // it at 1 and state 1 repeats on the next frame.
                        animState++;
                    }
                    if(secondRadius!=minRadius){
                        mCirclePaint.setAlpha((int)(255*(1-(firstRadius-minRadius)/(maxRadius-minRadius))));
                        canvas.drawCircle(0,0,secondRadius,mCirclePaint);
                        animState++;
                    }
                }
                break;
            case 2:
                animState=0;
                // Both rings grow by expandStep on every frame in state 2.
                advanceRadii();
                // A ring past maxRadius restarts at minRadius. If both restart in the same frame,
                // animState stays 0 and the cycle begins again from state 0. If only one restarts,
                // animState is 1, and the next frame returns to state 2 through the draw-both
                // branches above while the other ring is more than ringGap past minRadius.
                if(firstRadius>maxRadius){
                    firstRadius=minRadius;
                }else {
                    mCirclePaint.setAlpha((int)(255*(1-(firstRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,firstRadius,mCirclePaint);
                    animState++;
                }
                if(secondRadius>maxRadius){
                    secondRadius=minRadius;
                }else {
                    mCirclePaint.setAlpha((int)(255*(1-(secondRadius-minRadius)/(maxRadius-minRadius))));
                    canvas.drawCircle(0,0,secondRadius,mCirclePaint);
                    animState++;
                }

                break;
            default:

                break;
        }
        // Requesting a redraw at the end of every onDraw keeps the animation running for as long
        // as the view is drawn.
        invalidate();
    }

    private void advanceRadii() {
        // A radius still at the -1 marker is set to minRadius instead of being advanced.
        if(firstRadius==-1){
            firstRadius=minRadius;
        }else {
            firstRadius+=expandStep;
        }
        if(secondRadius==-1){
            secondRadius=minRadius;
        }else {
            secondRadius+=expandStep;
        }

    }



}

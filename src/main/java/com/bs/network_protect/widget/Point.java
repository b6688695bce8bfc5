/*
 * Draws a filled, anti-aliased circle centred in the view, with its radius given in dp by size and
 * converted to pixels on each draw. The paint starts with the black_4e4e4e color. resetPaintColor
 * switches it to white and redraws.
 */
package com.bs.network_protect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bs.antivirus.R;

import app.ads.DensityUtil;

public class Point extends View {
    private Paint mPaint;
    /**
     * Circle radius in dp, not pixels; onDraw converts it with DensityUtil.dip2px.
     */
    private int size=3;
    public Point(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor, which creates the paint for every view.
     */
    public Point(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Point(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint=new Paint();
        mPaint.setColor(getResources().getColor(R.color.black_4e4e4e));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division places the centre on a whole pixel; a 7 px wide view gets cx = 3.
        int cx=getWidth()/2;
        int cy=getHeight()/2;
        // If size is 3 and dip2px turns 3 dp into 6 px on a given screen, the circle has a 6 px
        // radius and needs at least 12 px in each direction to show in full.
        canvas.drawCircle(cx,cy, DensityUtil.dip2px(getContext(),size),mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next onDraw; unlike resetPaintColor, this setter does not call
     * invalidate().
     */
    public void setPointSize(int size) {
        this.size = size;
    }

    public void resetPaintColor() {
        mPaint.setColor(getResources().getColor(R.color.white));
        invalidate();
    }
}

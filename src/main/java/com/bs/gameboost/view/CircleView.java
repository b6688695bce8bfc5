/*
 * Draws a thick ring split into five colored arc segments with gaps, leaving the bottom of the
 * circle open. The ring's box is taken from the width reported by onSizeChanged and used for both
 * axes, so the drawing is a circle only when the view is square, and while width is still 0 before
 * the first size change nothing sensible is drawn.
 */
package com.bs.gameboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ads.DensityUtil;

public class CircleView extends View {
    private Paint mPaint;
    private int width;

    /**
     * The constructor replaces this with 5 dp in pixels; the box is shrunk by it on every side, so
     * the 7 dp stroke, centred on the path, stays inside the view.
     */
    float inset = 10.0f;

    public CircleView(Context context) {
        // This constructor delegates to the two-argument one, so mPaint is set up for a view
        // made in code.
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStrokeWidth(DensityUtil.dp2px(getResources(), 7.0f));
        inset = DensityUtil.dp2px(getResources(), 5.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles run clockwise from 3 o'clock: four 40-degree segments start at 130, 180, 230 and
        // 280 with 10-degree gaps, and the last runs 80 degrees from 330 to 50, so the open part
        // is 50 to 130, around the bottom.
        RectF rectF = new RectF(0 + inset, 0 + inset, width - inset, width - inset);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#ee4743"));
        canvas.drawArc(rectF, 130, 40, false, mPaint);
        mPaint.setColor(Color.parseColor("#f5a623"));
        canvas.drawArc(rectF, 180, 40, false, mPaint);
        mPaint.setColor(Color.parseColor("#32E38D"));
        canvas.drawArc(rectF, 230, 40, false, mPaint);
        mPaint.setColor(Color.parseColor("#52B63A"));
        canvas.drawArc(rectF, 280, 40, false, mPaint);
        mPaint.setColor(Color.parseColor("#738ffe"));
        canvas.drawArc(rectF, 330, 80, false, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At this point getWidth already equals w.
        width = getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    }
}

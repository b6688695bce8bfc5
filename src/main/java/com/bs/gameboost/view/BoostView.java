/*
 * Draws a fixed-size icon of three nested half-ring arcs in one paint color on a white background,
 * each inner arc smaller, fainter and turned 20 degrees further counter-clockwise. All sizes come
 * from the screen width in pixels rather than the view's own bounds, so onMeasure and onDraw agree
 * on a square a quarter of the screen wide.
 */
package com.bs.gameboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BoostView extends View {
    private Paint paint = new Paint(Color.RED);
    private int width = this.getContext().getResources().getDisplayMetrics().widthPixels;

    private String color;

    public String getColor() {
        return color;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't parse, and by then
     * the color field has already been replaced; invalidate asks for a redraw with the new color.
     */
    public void setColor(String color) {
        this.color = color;
        paint.setColor(Color.parseColor(color));
        this.invalidate();
    }

    public BoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.WHITE);
        // The starting alpha is saved so the two fainter arcs can lower it and the last line can
        // put it back; without that the next draw would begin at alpha 60.
        int alpha = paint.getAlpha();

        // On a 1080 px wide screen the view is 270 px square, the stroke is about 15 px and the
        // outer arc's box runs from 32.4 to 259.2 px.
        paint.setStrokeWidth(width * 0.014f);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF();
        rectF.left = width * 0.03f;
        rectF.top = width * 0.03f;
        rectF.right = width * 0.24f;
        rectF.bottom = width * 0.24f;
        canvas.drawArc(rectF, 180, 180, false, paint);

        paint.setAlpha(130);
        rectF.left = width * 0.05f;
        rectF.top = width * 0.05f;
        rectF.right = width * 0.22f;
        rectF.bottom = width * 0.22f;
        canvas.drawArc(rectF, 160, 180, false, paint);

        paint.setAlpha(60);
        rectF.left = width * 0.07f;
        rectF.top = width * 0.07f;
        rectF.right = width * 0.2f;
        rectF.bottom = width * 0.2f;
        canvas.drawArc(rectF, 140, 180, false, paint);
        paint.setAlpha(alpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width / 4, width / 4);
    }
}

/*
 * Draws a filled white four-pointed star centred in the view. onDraw moves the canvas origin to
 * the centre, puts four outer tips on the axes at half the width, and adds four inner corners, one
 * per quadrant, scaled from a quarter of the width, then joins them alternately into one closed
 * path.
 */
package com.bs.antivirus.widget.clean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StarView extends View {

    /**
     * Rebuilt at the start of every onDraw, so no paint settings carry over between frames.
     */
    private   Paint mDeafultPaint;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mDeafultPaint = new Paint();
        mDeafultPaint.setAntiAlias(true);

        //以中心为原点，分成内圆和外圆两个圆，共8个点
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Both radii come from the width alone, after integer division: a 42 px wide view gives an
        // inner radius of 10 and an outer radius of 21, and the height never changes the star's
        // size.
        float in_radius = getWidth() / 4;
        float out_radius = getWidth() / 2;

        float[] outPoint1 = {0, out_radius};
        float[] insidePoint1 = {(float)(in_radius * Math.sin(45)), (float)(in_radius * Math.cos(45))};
        float[] outPoint2 = {out_radius, 0};
        float[] insidePoint2 = {(float)(in_radius * Math.sin(45)),-(float)( in_radius * Math.cos(45))};
        float[] outPoint3 = {0, -out_radius};
        float[] insidePoint3 = {-(float)(in_radius * Math.sin(45)),-(float)( in_radius * Math.cos(45))};
        float[] outPoint4 = {-out_radius, 0};
        float[] insidePoint4 = {-(float)(in_radius * Math.sin(45)), (float)(in_radius * Math.cos(45))};

        mDeafultPaint.setStrokeWidth(2);
        mDeafultPaint.setColor(Color.WHITE);
        mDeafultPaint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        // Because canvas y grows downward, the path runs bottom tip, lower-right corner, right
        // tip, upper-right corner, top tip, upper-left corner, left tip, lower-left corner, then
        // back to the bottom tip.
        path.moveTo(outPoint1[0], outPoint1[1]);
        path.lineTo(insidePoint1[0], insidePoint1[1]);
        path.lineTo(outPoint2[0], outPoint2[1]);
        path.lineTo(insidePoint2[0], insidePoint2[1]);
        path.lineTo(outPoint3[0], outPoint3[1]);
        path.lineTo(insidePoint3[0], insidePoint3[1]);
        path.lineTo(outPoint4[0], outPoint4[1]);
        path.lineTo(insidePoint4[0], insidePoint4[1]);
        path.lineTo(outPoint1[0], outPoint1[1]);
        path.close();

        canvas.drawPath(path, mDeafultPaint);
    }
}

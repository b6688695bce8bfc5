/*
 * FrameLayout that clips itself and its children to a rounded rectangle. The clip path is rebuilt
 * whenever the radius or the laid-out size changes, and draw applies it before anything is
 * painted. With a radius of zero or less, no clip is applied.
 */
package com.soltator.tmnoti.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundAngleFrameLayout extends FrameLayout {

    private float cornerRadius;
    private Path clipPath;
    private RectF rectF;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // A layout that will not draw may have draw skipped in favour of dispatchDraw; clearing
        // the flag makes sure the clipping in draw runs.
        setWillNotDraw(false);

        clipPath = new Path();
        rectF = new RectF();
    }

    private void updateRoundPath() {
        clipPath.reset();
        clipPath.addRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
        );
    }


    /**
     * Takes the radius in pixels, rebuilds the path with the current bounds and posts a redraw,
     * which may be called from any thread.
     */
    private void setRoundLayoutRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateRoundPath();
        postInvalidate();
    }

    /**
     * The argument is in dp; for example, 8 on a screen with density 2.0 becomes a 16 px radius.
     */
    public void setCornerRadius(float cornerRadius) {
        setRoundLayoutRadius(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadius,
                        getResources().getDisplayMetrics()
                )
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds start at 0,0 in the view's own coordinates and take the measured size, so the
        // path matches the canvas that draw receives.
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateRoundPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius > 0) canvas.clipPath(clipPath);
        super.draw(canvas);
    }

}

/*
 * Holds state and drawing steps for a view that clips itself to a rounded rectangle or circle,
 * with an optional stroke. loadAttributes must run first: it reads the RCAttrs style attributes
 * and creates the bounds, path, region and paint that the other methods use. onSizeChanged records
 * the size and rebuilds the clip path inside the view's padding. draw then paints the stroke and
 * erases everything outside the path using PorterDuff modes. updateStrokeColor maps the view's
 * current states to a colour from the stroke ColorStateList and passes it back through
 * StrokeColorSetter.
 */
package app.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.bs.antivirus.R;

import java.util.ArrayList;

public class RoundCornerHelper {
    /**
     * Holds two values, x and y radius, per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect reads them.
     */
    public float[] cornerRadii = new float[8];
    public RectF bounds;
    public Path clipPath;
    /**
     * updatePath fills this from the clip path, limited to the padded rectangle.
     */
    public Region clipRegion;
    public int mStrokeColor;
    /**
     * Width in pixels. At 0, draw skips the stroke entirely.
     */
    public int mStrokeWidth;
    public Paint mPaint;
    public boolean clipBackground;
    public boolean mChecked;
    public OnViewStateListener listener;
    /**
     * Null when the attribute is absent. updateStrokeColor pushes a colour only when this is
     * non-null and stateful.
     */
    public ColorStateList strokeColorStates;
    public boolean roundAsCircle = false;
    /**
     * Fallback colour for getColorForState. It is white when no stroke colour is given.
     */
    public int defaultStrokeColor;

    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RCAttrs);
        roundAsCircle = ta.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        strokeColorStates = ta.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (strokeColorStates != null) {
            mStrokeColor = strokeColorStates.getDefaultColor();
            defaultStrokeColor = strokeColorStates.getDefaultColor();
        } else {
            mStrokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);
        clipBackground = ta.getBoolean(R.styleable.RCAttrs_clip_background, false);

        // Each corner falls back to round_corner, which falls back to 0. For example, round_corner
        // 8 px with top_left 16 px gives 16, 16, 8, 8, 8, 8, 8, 8.
        int defaultRadius = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        int topLeftRadius = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, defaultRadius);
        int topRightRadius = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, defaultRadius);
        int bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, defaultRadius);
        int bottomRightRadius = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, defaultRadius);
        // Recycled after every value has been read; the TypedArray must not be used afterwards.
        ta.recycle();

        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;

        bounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    /**
     * Needs loadAttributes to have run, since bounds and clipPath are created there.
     */
    public void onSizeChanged(View view, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(view);
    }

    /**
     * The path is drawn inside the padding. A 200×100 view with 10 px padding on every side gives
     * the rectangle (10, 10, 190, 90).
     */
    public void updatePath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        clipPath.reset();
        if (roundAsCircle) {
            // The radius is half the shorter side of the padded rectangle, so the example above
            // gives 40. The centre comes from the full width and height, using integer halves.
            float minHalf = rect.width() >= rect.height() ? rect.height() / 2 : rect.width() / 2;
            PointF center = new PointF(width / 2, height / 2);
            // Through API 26 the circle is followed by two moves, to (0,0) and to (width, height).
            // Later versions move to the circle's top first. center.y - minHalf + minHalf equals
            // center.y.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                clipPath.addCircle(center.x, center.y, minHalf, Path.Direction.CW);
                clipPath.moveTo(0, 0);
                clipPath.moveTo(width, height);
            } else {
                clipPath.moveTo(rect.left, center.y - minHalf);
                clipPath.addCircle(center.x, center.y - minHalf + minHalf, minHalf, Path.Direction.CW);
            }
        } else {
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }
        // Restricts the region to the padded rectangle before converting the path.
        Region region = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, region);
    }

    /**
     * The stroke width is doubled because a stroke is centred on the path, so the part inside the
     * clip equals mStrokeWidth. A width of 4 draws an 8 px line with 4 px inside. DST_OUT first
     * erases that band, then SRC_OVER paints it in the stroke colour. The mask step keeps only
     * pixels inside the path: through API 26 it fills the path with DST_IN; later versions erase
     * the bounds rectangle minus the path with DST_OUT.
     */
    public void draw(Canvas canvas) {
        if (mStrokeWidth > 0) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mStrokeWidth * 2);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, mPaint);
        }

        // draw mask
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, mPaint);
        } else {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path src = new Path();
            src.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            src.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(src, mPaint);
        }
    }

    /**
     * Acts only on views implementing StrokeColorSetter. It collects one state attribute per
     * active view flag; for example, an enabled, pressed view yields [state_enabled,
     * state_pressed]. It asks the state list for the matching colour, falling back to
     * defaultStrokeColor.
     */
    public void updateStrokeColor(View view) {
        if (view instanceof StrokeColorSetter) {
            ArrayList<Integer> states = new ArrayList<>();
            if (view instanceof Checkable) {
                states.add(android.R.attr.state_checkable);
                Checkable checkable = (Checkable) view;
                if (checkable.isChecked()) {
                    states.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                states.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                states.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                states.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                states.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                states.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                states.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                states.add(android.R.attr.state_window_focused);
            }

            if (strokeColorStates != null && strokeColorStates.isStateful()) {
                int[] states1 = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    states1[i] = states.get(i);
                }
                int color = strokeColorStates.getColorForState(states1, defaultStrokeColor);
                StrokeColorSetter colorSetter = (StrokeColorSetter) view;
                colorSetter.setStrokeColor(color);
            }
        }
    }

    public interface OnViewStateListener {
        void onStateChanged(View view, boolean checked);
    }
}

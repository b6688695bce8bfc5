package com.bs.common.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup shown beside an anchor view. Positions of showAtAnchorView: vertical 0 centre, 1 above,
 * 2 below, 3 top edges aligned, 4 bottom edges aligned; horizontal 0 centre, 1 left of, 2 right
 * of, 3 left edges aligned, 4 right edges aligned. A touch outside dismisses it.
 */
public class SmartPopupWindow extends PopupWindow {

    /**
     * Vertical and horizontal positions share the values 1 to 4, so each constant only means
     * something in its own argument; 0 is centre in both.
     */
    private static final int CENTER = 0;
    private static final int ABOVE = 1;
    private static final int BELOW = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;

    private SmartPopupWindow(View contentView) {
        // Focusable, sized to its content.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, a touch outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Unknown values fall back to below and left edges aligned.
     */
    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos) {
        View contentView = getContentView();
        // Measured with no limits so the content reports its natural size, which the offsets below
        // need before the popup is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredW = contentView.getMeasuredWidth();
        int measuredH = contentView.getMeasuredHeight();
        int x = 0;
        int y = 0;
        // Offsets are from the anchor's bottom left corner, as showAsDropDown takes them.
        switch (verticalPos) {
            case ABOVE:
                // Anchor 100 px tall and popup 60 px tall: y = -160, so the popup's bottom meets
                // the anchor's top.
                y -= measuredH + anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y -= measuredH;
                break;
            case CENTER:
                // Anchor 100 and popup 60: y = -80, so both centres sit 50 px below the anchor's
                // top. Integer halves can be off by one pixel.
                y -= anchor.getHeight() / 2 + measuredH / 2;
                break;
            case ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case BELOW:
            default:
                break;
        }
        switch (horizontalPos) {
            case LEFT:
                x -= measuredW;
                break;
            case ALIGN_RIGHT:
                // Anchor 200 px wide and popup 80 px wide: x = 120, so both right edges end at
                // 200.
                x -= measuredW - anchor.getWidth();
                break;
            case CENTER:
                x += anchor.getWidth() / 2 - measuredW / 2;
                break;
            case RIGHT:
                x += anchor.getWidth();
                break;
            case ALIGN_LEFT:
            default:
                break;
        }
        PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY);
    }

    public static class Builder {
        private final View contentView;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(contentView);
        }

        /**
         * Same as build; create below is likewise the same as createPopupWindow.
         */
        public static Builder with(Activity activity, View contentView) {
            return build(activity, contentView);
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(contentView);
        }

        public SmartPopupWindow create() {
            return createPopupWindow();
        }
    }
}

/*
 * Extends the support library's NestedScrollView, keeping the system's edge slop and a needScroll
 * flag that a caller can set; touch interception is left to the parent class, whose result is
 * returned as is.
 */
package com.bs.gameboost.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;
    private int edgeSlop;

    public MyNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // getScaledEdgeSlop gives the edge distance already scaled to the screen density, in
        // pixels; each constructor calls this once.
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        return result;
    }

    /**
     * This only stores the flag, which starts as true.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}

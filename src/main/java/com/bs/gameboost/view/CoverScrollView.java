/*
 * Re-publishes this ScrollView's scroll-position changes to one optional listener, passing the
 * view itself plus the new and old offsets.
 */
package com.bs.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CoverScrollView extends ScrollView {

    public CoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverScrollView(Context context) {
        super(context);
    }

    /** 
     * 获取ScrollView滚动的监听器
     *
     */
    public interface OnScrollViewListener {
        void onScrollChanged(CoverScrollView scrollViewTwo, int x, int y, int oldx,
                             int oldy);
    }

    private OnScrollViewListener listener;

    /**
     * The parent class runs first; the listener then gets the pixel offsets and is skipped while
     * none is set.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setonScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }
}

/*
 * Caps a RecyclerView's height at a maximum read from XML. When the cap is positive, the view is
 * measured with an AT_MOST spec of that size, so it grows with its content up to the cap. A view
 * built from code alone keeps mMaxHeight at 0, and no cap applies.
 */
package com.bs.appmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bs.antivirus.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

        // Reads index 0 of the MaxHeightScrollView styleable and defaults to the current value, 0.
        // getLayoutDimension also returns -1 or -2 for match_parent or wrap_content, and the
        // positive check in onMeasure treats those as no cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calculatedHeightMeasureSpec;
        if (mMaxHeight > 0) {
            // The parent's spec is discarded here. For example, an EXACTLY 500px spec with a 300px
            // cap becomes AT_MOST 300.
            calculatedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            calculatedHeightMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, calculatedHeightMeasureSpec);
    }
}

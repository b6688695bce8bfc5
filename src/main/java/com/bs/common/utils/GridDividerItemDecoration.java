/*
 * Spaces and draws dividers between RecyclerView grid items. getItemOffsets reads the span count
 * and context from the parent, then splits the width left over after the items into each item's
 * left and right insets so that neighbouring columns sit gap apart. It also adds topOffset above
 * the first row and mDividerWidth below rows. onDraw paints a bottom bar and a right bar for each
 * visible child with mPaint, and the offset step may overwrite a child's layout width and height.
 */
package com.bs.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Nothing is drawn while this is null; the offsets still apply.
     */
    private Paint mPaint;
    private int mDividerWidth; //line width
    /**
     * When false, items in the last grid row get no bottom inset; when true they get mDividerWidth
     * like every other row.
     */
    private boolean hideLastDivider;
    /**
     * Refreshed from the layout manager on each getItemOffsets call; getItemSize and
     * getDefaultSize read it afterwards.
     */
    int spanCount ;
    private Context mContext ;
    /**
     * Top inset for first-row items, used only when it is above 0.
     */
    private int topOffset ;

    // 是否在左右两侧留出边距
    private boolean includeEdge ;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // spanCount and mContext must be set before getItemSize, which reads both, as does
        // getDefaultSize through it.
        spanCount = getSpanCount2 (parent);
        mContext = parent.getContext();
        int childCount = parent.getAdapter().getItemCount();
        int size = getItemSize (view);
        int start , end ;
        if ( includeEdge ){
            start = mDividerWidth ;
        }else
            start = 0 ;
        // average: 每个 item 分摊的剩余空间；gap: 相邻两列之间的间距
        int average = size / spanCount ;

        // Divides by spanCount - 1; a single-column grid has no gap between columns, so gap is 0
        // there. Because
        // getSpanCount2 returns -1 for other layout managers, average is negative there and gap is
        // computed with spanCount - 1 = -2.
        int gap = spanCount == 1 ? 0 : ( size-2*start) /(spanCount-1) ;

        // With 3 spans, mDividerWidth 10, includeEdge and size 300: start is 10, average 100, gap
        // 140, so the columns get left/right insets of 10/90, 50/50 and 90/10; each pair sums to
        // average and each pair of neighbours sums to gap.
        start = ( itemPosition%spanCount )*(gap-average ) + start ;
        end = average - start ;
        outRect.set( start , topOffset>0&& isFirstRow(parent, itemPosition, spanCount, childCount)
                ? topOffset:0, end, !hideLastDivider  && isLastRow(parent, itemPosition, spanCount, childCount) ? 0 : mDividerWidth);
    }

    /**
     * Returns the width left on the screen's shorter side after spanCount items of the view's
     * layout width. A negative width or height (MATCH_PARENT or WRAP_CONTENT), or too little room
     * for the gaps, overwrites the view's layout size with getDefaultSize and recomputes.
     */
    private int getItemSize( View view ){


        int width = view.getLayoutParams ().width ;
        int height = view.getLayoutParams ().height ;
        int pixelsWidth ;
        boolean membership = mContext.getResources().getDisplayMetrics().widthPixels > mContext.getResources().getDisplayMetrics().heightPixels;
        if ( membership ){
            pixelsWidth = mContext.getResources().getDisplayMetrics().heightPixels ;
        }else {
            pixelsWidth = mContext.getResources().getDisplayMetrics().widthPixels ;
        }


        int span = pixelsWidth - spanCount*width ;
        if ( height < 0 || width < 0 || ( includeEdge&& span <= (spanCount-1)*mDividerWidth) ) {
            // 当 width/height 中有一个为负数，或剩余空间不足以放下间隔时，就设定合适的默认值
            view.getLayoutParams ().width = getDefaultSize();
            view.getLayoutParams ().height = getDefaultSize();

            span = pixelsWidth - view.getLayoutParams ().width * spanCount ;

        }


        return span;
    }


    /**
     * Splits the shorter screen side, less two edge dividers when includeEdge is set, evenly over
     * spanCount and subtracts 40: 1080 px, divider 10 and 3 spans give 1060 / 3 - 40 = 313.
     * Returns 0 if anything throws.
     */
    private int getDefaultSize (){

        try {
            return ((( mContext.getResources().getDisplayMetrics().widthPixels >
                            mContext.getResources().getDisplayMetrics().heightPixels )
                            ? mContext.getResources().getDisplayMetrics().heightPixels : mContext.getResources().getDisplayMetrics().widthPixels
                    ) - ( includeEdge ? mDividerWidth*2 :0))
                    / spanCount -40 ;
        } catch ( Exception e ){
            e.printStackTrace ();
            return 0 ;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);

    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 分别绘制
            int left, top, right, bottom;

            // 底部线
            left = child.getLeft();
            right = child.getRight();
            top = child.getBottom() + params.bottomMargin;
            bottom = top + mDividerWidth;
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

            // 右侧线
            top = child.getTop();
            // The right bar reaches mDividerWidth below the child, so it also covers the corner
            // where it meets the bottom bar.
            bottom = child.getBottom() + mDividerWidth;
            left = child.getRight() + params.rightMargin;
            right = left + mDividerWidth;
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }
    }

    /**
     * 是否为最后一行
     */
    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if (childCount % spanCount == 0) // 如果正好整除
            {
                childCount = childCount / spanCount;
            } else // 如果有余数，则行数+1
            {
                childCount = childCount / spanCount + 1;
            }
            position = position / spanCount + 1;
            return (position == childCount); // 如果最后一行现在的位置等于计算出来的所在行，那就是最后一行
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局不做判断
        }
        return false;
    }

    /**
     * 是否为第一行
     */
    private boolean isFirstRow(RecyclerView parent, int position, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            position = position / spanCount + 1;

            return position == 1;


        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局不做判断
        }
        return false;
    }

    /**
     * Span count of a grid or staggered grid layout manager, or -1 for any other.
     */
    private int getSpanCount2( RecyclerView parent ){

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }else if ( layoutManager instanceof StaggeredGridLayoutManager ){
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount() ;
        }
        return -1 ;
    }

}

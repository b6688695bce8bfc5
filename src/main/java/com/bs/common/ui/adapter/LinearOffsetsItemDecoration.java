package com.bs.common.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import app.ads.LogUtil;

/**
 * Adds spacing to items of a linear RecyclerView. The gap size comes from itemSize, or from an
 * OffsetCalculator chosen by view type.
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration
{
    private int    itemSize;
    private boolean includeLast;
    private boolean includeEdges;
    private int     mOrientation;
    private final SparseArray<OffsetCalculator> offsetCalculators = new SparseArray<OffsetCalculator>();

    public LinearOffsetsItemDecoration(int orientation)
    {
        this.mOrientation = orientation;
        includeLast = true;
        includeEdges = true;
    }

    /**
     * The uniform offset size for each item, it is used when no {@link #offsetCalculators} is assigned.
     */
    public void setItemSize(int size){
        itemSize = size;
    }

    public void setIncludeEdges(boolean includeEdges) {
        this.includeEdges = includeEdges;
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int itemPosition = parent.getChildAdapterPosition(view);

        LogUtil.errorWithTag("aaaa", "" + itemPosition);

        // Items with no adapter position (NO_POSITION, -1) get no offsets.
        if (itemPosition < 0) {
            return;
        }
        // The gap goes after each item along the scroll axis: right when horizontal, bottom when
        // vertical.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = resolveOffset(parent, view);
        } else {
            outRect.bottom = resolveOffset(parent, view);
        }

        // With edges on, only item 0 also gets the leading gap, and both cross-axis sides get the
        // same size. Example: vertical, size 8. Item 0 gets top 8, bottom 8, left 8, right 8. Item
        // 1 gets top 0 with the rest 8.
        if (includeEdges) {
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                outRect.left = itemPosition == 0 ? outRect.right : 0;
                outRect.top = outRect.right;
                outRect.bottom = outRect.right;
            } else {
                outRect.top = itemPosition == 0 ? outRect.bottom : 0;
                outRect.left = outRect.bottom;
                outRect.right = outRect.bottom;

            }

        }

        // This runs after the edge step, so with includeLast false the last item's trailing gap is
        // always removed.
        if (itemPosition == (parent.getAdapter().getItemCount() - 1) && !includeLast) {
            if(mOrientation==LinearLayoutManager.HORIZONTAL){
                outRect.right = 0;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Falls back to itemSize when no calculators are registered or none matches this view type.
     */
    private int resolveOffset(RecyclerView parent, View view) {
        if (offsetCalculators.size() == 0) {
            return itemSize;
        }

        final int pos = parent.getChildAdapterPosition(view);
        final int viewType = parent.getAdapter().getItemViewType(pos);
        OffsetCalculator oc = offsetCalculators.get(viewType);
        if (oc != null) {
            return oc.calculateOffset(parent, pos);
        }
        return itemSize;
    }

    /**
     * This {@link OffsetCalculator} is used for this view type.
     *
     * @param viewType The view type to use this OffsetCalculator.
     * @param oc       The OffsetCalculator.
     */
    public void putOffsetCalculator(int viewType, OffsetCalculator oc) {
        offsetCalculators.put(viewType, oc);
    }

    /**
     * Make the offset size individual for each view, OffsetCalculator can be different type item to distinguish.
     *
     */
    public static interface OffsetCalculator {
        /**
         * @param parent RecyclerView
         * @param pos    The position of view in the RecyclerView(parent)
         */
        int calculateOffset(RecyclerView parent, int pos);
    }
}

/*
 * Works out where a sticky header belongs in a RecyclerView and whether the next section's header
 * is pushing it out. getItemOffsets places the header just before its item, never before the start
 * padding. When extra offsets are asked for and the header is pushed, it shifts the header back by
 * the overlap. findHeaderChild and isOverlappingHeader find the first child that the header does
 * not cover, and hasHeaderAt uses the adapter's header ids to find section boundaries. mTempRect1
 * and mTempRect2 are scratch margin rects that each method overwrites.
 */
package app.ads;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

public class StickyHeaderPositioner {

    private final HeaderAdapter adapter;
    private final HeaderViewProvider headerProvider;
    private final OrientationProvider orientation;
    private final DimensionCalculator rectCalculator;

    private final Rect mTempRect1 = new Rect();
    private final Rect mTempRect2 = new Rect();

    public StickyHeaderPositioner(HeaderAdapter adapter, HeaderViewProvider headerProvider,
                           OrientationProvider orientation, DimensionCalculator rectCalculator) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientation = orientation;
        this.rectCalculator = rectCalculator;
    }

    /**
     * The int orientation parameter shadows the field here. The header is stuck when the view's
     * leading edge, less its leading margin, is at or before 0 and the position has a non-negative
     * id. Example: top 10 with top margin 12 gives an edge of -2, so the header is stuck.
     */
    public boolean isHeaderStuck(View view, int orientation, int position) {
        rectCalculator.initMargins(mTempRect1, view);
        int edge;
        if (orientation == LinearLayout.VERTICAL) {
            edge = view.getTop();
            edge -= mTempRect1.top;
        } else {
            edge = view.getLeft();
            edge -= mTempRect1.left;
        }

        return edge <= 0 && adapter.getItemId(position) >= 0;
    }

    /**
     * Returns true if the item at position is the last one in the direction of headerOnTop
     * or if the next item in the direction of headerOnTop has a different header id.
     */
    public boolean hasHeaderAt(int position, boolean headerOnTop) {
        if(isInvalidPosition(position)) {
            return false;
        }

        long currentHeaderId = adapter.getItemId(position);
        if(currentHeaderId < 0) {
            return false;
        }

        // With headerOnTop true the item is compared with the next one, and with false with the
        // previous one. An out-of-range neighbour leaves -1, which differs from every valid id.
        int nextPosition = position + (headerOnTop ? 1 : -1);

        long nextHeaderId = -1;
        if(!isInvalidPosition(nextPosition)) {
            nextHeaderId = adapter.getItemId(nextPosition);
        }

        // Example with ids [1,1,2] and headerOnTop true: position 0 gives false, position 1 gives
        // true because the next id is 2, and position 2 gives true because it ends the list.
        boolean isEndOfList = position == (headerOnTop ? adapter.getItemCount()-1 :  0);
        return isEndOfList || currentHeaderId != nextHeaderId;
    }

    private boolean isInvalidPosition(int position) {
        return position < 0 || position >= adapter.getItemCount();
    }

    public void getItemOffsets(Rect outRect, RecyclerView parent, View headerView, View itemView,
                        boolean applyExtaOffsets) {
        // outRect receives the header's own bounds in RecyclerView coordinates. The push check and
        // the shift run only when applyExtaOffsets is true.
        calculateHeaderRect(outRect, parent, headerView, itemView, orientation.getOrientation2(parent));
        if (applyExtaOffsets && isHeaderPushed(parent, headerView)) {
            View overlappingChild = findHeaderChild(parent, headerView);
            int overlappingChildPosition = parent.getChildAdapterPosition(overlappingChild);
            View pushedHeader = headerProvider.getHeaderView(parent, overlappingChildPosition);
            adjustRectForPush(parent, orientation.getOrientation2(parent), outRect, headerView, overlappingChild, pushedHeader);
        }
    }

    /**
     * Places the header just before itemView, backing off the item's margin and the header's
     * margins, but never before the start padding plus the header's leading margin. Example,
     * vertical with zero margins: item top 300 and header height 100 give max(200, 20 padding) =
     * 200; item top 50 clamps to 20.
     */
    private void calculateHeaderRect(Rect outRect, RecyclerView parent, View headerView, View itemView, int orientation) {
        int headerLeft, headerTop;

        rectCalculator.initMargins(mTempRect1, headerView);
        int leftMargin = 0, topMargin = 0;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            leftMargin = marginLp.leftMargin;
            topMargin = marginLp.topMargin;
        }

        if (orientation == LinearLayout.VERTICAL) {
            headerLeft = itemView.getLeft() - leftMargin + mTempRect1.left;
            headerTop = Math.max(itemView.getTop() - topMargin - headerView.getHeight() - mTempRect1.bottom, getStartPaddingTop(parent) + mTempRect1.top);
        } else {
            headerTop = itemView.getTop() - topMargin + mTempRect1.top;
            headerLeft = Math.max(itemView.getLeft() - leftMargin - headerView.getWidth() - mTempRect1.right, getStartPaddingLeft(parent) + mTempRect1.left);
        }

        outRect.set(headerLeft, headerTop, headerLeft + headerView.getWidth(), headerTop + headerView.getHeight());
    }

    /**
     * A header view is pushed when the header of the next section touches the header of the current section.
     */
    private boolean isHeaderPushed(RecyclerView parent, View headerView) {
        View viewUnderHeader = findHeaderChild(parent, headerView);
        int viewUnderHeaderPosition = parent.getChildAdapterPosition(viewUnderHeader);
        if (viewUnderHeaderPosition == -1) {
            return false;
        }
        int nextHeaderViewUnderPosition = viewUnderHeaderPosition;

        boolean reverseLayout = orientation.isReverseLayout(parent);
        // Position 0 is never treated as carrying the next header. reverseLayout is passed as
        // headerOnTop, so in a normal layout a child starts a section when the previous item's id
        // differs.
        if (nextHeaderViewUnderPosition <= 0 || !hasHeaderAt(nextHeaderViewUnderPosition, reverseLayout)) {
            return false;
        }

        View nextHeaderViewUnder = headerProvider.getHeaderView(parent, nextHeaderViewUnderPosition);
        rectCalculator.initMargins(mTempRect1, nextHeaderViewUnder);
        rectCalculator.initMargins(mTempRect2, headerView);

        if (orientation.getOrientation2(parent) == LinearLayout.VERTICAL) {
            // Example with zero margins and padding: child top 150 and next header height 60 put
            // the next header's top at 90. The current header's bottom is 100, and 90 < 100, so
            // the header is pushed.
            int topOfNextHeader = viewUnderHeader.getTop() - mTempRect1.bottom - nextHeaderViewUnder.getHeight() - mTempRect1.top;
            int bottomOfHeader = parent.getPaddingTop() + headerView.getBottom() + mTempRect2.top + mTempRect2.bottom;
            if (topOfNextHeader < bottomOfHeader) {
                return true;
            }
        } else {
            int leftOfNextHeader = viewUnderHeader.getLeft() - mTempRect1.right - nextHeaderViewUnder.getWidth() - mTempRect1.left;
            int rightOfHeader = parent.getPaddingLeft() + headerView.getRight() + mTempRect2.left + mTempRect2.right;
            if (leftOfNextHeader < rightOfHeader) {
                return true;
            }
        }


        return false;
    }

    /**
     * Moves headerMargins.top (or .left) by the computed amount when it falls below the start
     * padding. Example with zero margins and padding: child top 150, next header 60 and current
     * header 100 give -10, so the header moves up 10.
     */
    private void adjustRectForPush(RecyclerView parent, int orientation,
                                   Rect headerMargins, View currentHeader, View viewUnderHeader, View nextHeader) {
        rectCalculator.initMargins(mTempRect1, nextHeader);
        rectCalculator.initMargins(mTempRect2, currentHeader);

        if (orientation == LinearLayout.VERTICAL) {
            int paddingTop = getStartPaddingTop(parent) + mTempRect2.top + mTempRect2.bottom;
            int topOfCurrentHeader = viewUnderHeader.getTop() - nextHeader.getHeight() - mTempRect1.bottom - mTempRect1.top - currentHeader.getHeight() - paddingTop;
            if (topOfCurrentHeader < paddingTop) {
                headerMargins.top += topOfCurrentHeader;
            }
        } else {
            int paddingLeft = getStartPaddingLeft(parent) + mTempRect2.left + mTempRect2.right;
            int leftOfCurrentHeader = viewUnderHeader.getLeft() - nextHeader.getWidth() - mTempRect1.right - mTempRect1.left - currentHeader.getWidth() - paddingLeft;
            if (leftOfCurrentHeader < paddingLeft) {
                headerMargins.left += leftOfCurrentHeader;
            }
        }
    }

    /**
     * Walks the children from the layout's start, beginning at the last index when the layout is
     * reversed, and returns the first child that does not overlap. It returns null when there are
     * no children or every child overlaps.
     */
    private View findHeaderChild(RecyclerView parent, View header) {
        boolean reverseLayout = orientation.isReverseLayout(parent);
        int i = reverseLayout ? -1 : 1;
        for (int index = reverseLayout ? parent.getChildCount() - 1 : 0; index >= 0 && index <= parent.getChildCount() - 1; index+=i) {
            View child = parent.getChildAt(index);
            if (!isOverlappingHeader(parent, child, header, orientation.getOrientation2(parent))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Identity test: a child counts as overlapping only if it has an adapter position whose
     * provider view is this same header object. It holds when the provider hands out one shared
     * View per id, as HeaderViewCache does.
     */
    private boolean isOverlappingHeader(RecyclerView parent, View child, View header, int orientation) {
        RecyclerView.LayoutParams rp = (RecyclerView.LayoutParams) child.getLayoutParams();
        rectCalculator.initMargins(mTempRect1, header);

        int adapterPosition = parent.getChildAdapterPosition(child);
        if (adapterPosition == -1) {
            return false;
        }

        View overlappingHeader = headerProvider.getHeaderView(parent, adapterPosition);

        if (overlappingHeader != header) {
            return false;
        }

        if (orientation == LinearLayout.VERTICAL) {
            int topOfChild = child.getTop() - rp.topMargin;
            // Example with zero margins and padding and header bottom 100: a child starting at 80
            // overlaps, and one starting at 100 does not.
            int bottomOfHeader = getStartPaddingTop(parent) + header.getBottom() + mTempRect1.bottom + mTempRect1.top;
            return topOfChild < bottomOfHeader;
        } else {
            int rightOfChild = child.getLeft() - rp.leftMargin;
            int leftOfHeader = getStartPaddingLeft(parent) + header.getRight() + mTempRect1.right + mTempRect1.left;
            return rightOfChild < leftOfHeader;
        }
    }

    /**
     * Start padding counts only when clipToPadding is on; otherwise the start is 0.
     */
    private int getStartPaddingTop(RecyclerView parent) {
        if (parent.getLayoutManager().getClipToPadding())
            return parent.getPaddingTop();
        else
            return 0;
    }

    private int getStartPaddingLeft(RecyclerView parent) {
        if (parent.getLayoutManager().getClipToPadding())
            return parent.getPaddingLeft();
        else
            return 0;
    }

}

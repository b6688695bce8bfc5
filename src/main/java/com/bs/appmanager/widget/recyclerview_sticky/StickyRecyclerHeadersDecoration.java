/*
 * Reserves space before items that start a header group and draws header views over the list,
 * keeping a header pinned when the positioner reports it as stuck. Header views come from a
 * HeaderViewProvider, which is a HeaderViewCache by default. Placement comes from
 * StickyHeaderPositioner and drawing from HeaderDrawer, and both share one orientation provider.
 * onDrawOver records each drawn header's rectangle by adapter position, and findHeaderPositionAt
 * hit-tests those rectangles. invalidateHeaders drops the cached views and rectangles so they are
 * rebuilt on the next draw.
 */
package com.bs.appmanager.widget.recyclerview_sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import app.ads.StickyHeaderPositioner;
import app.ads.ItemFilter;
import app.ads.HeaderAdapter;
import app.ads.HeaderViewProvider;
import app.ads.HeaderViewCache;
import app.ads.HeaderMarginsHelper;
import app.ads.HeaderDrawer;
import app.ads.LinearOrientationHelper;
import app.ads.OrientationProvider;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter adapter;
    private final HeaderViewProvider headerProvider;
    private final OrientationProvider orientation;
    private final HeaderDrawer headerDrawer;
    private final HeaderMarginsHelper headerMeasurer;
    private final StickyHeaderPositioner positionHelper;
    private final ItemFilter stickyFilter;

    // Keep track of the positions so we can be efficient when figuring out if we need to lay out the header during a draw.
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    /**
     * Scratch rectangle that receives the header margins, reused so that offset calculation does
     * not allocate for every item.
     */
    private final Rect mTempRect = new Rect();

    private StickyRecyclerHeadersDecoration(HeaderAdapter adapter, HeaderDrawer headerDrawer, OrientationProvider headerOrientation, HeaderMarginsHelper headerMeasurer, HeaderViewProvider headerProvider, StickyHeaderPositioner positionHelper, ItemFilter stickyFilter) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientation = headerOrientation;
        this.headerDrawer = headerDrawer;
        this.headerMeasurer = headerMeasurer;
        this.positionHelper = positionHelper;
        this.stickyFilter = stickyFilter;
    }

    /**
     * Uses the linear orientation helper and no filter, so every recorded header can be returned
     * by findHeaderPositionAt.
     */
    public StickyRecyclerHeadersDecoration(HeaderAdapter adapter) {
        this(adapter, new LinearOrientationHelper(), new HeaderMarginsHelper(), null);
    }

    private StickyRecyclerHeadersDecoration(HeaderAdapter adapter, OrientationProvider headerOrientation, HeaderMarginsHelper headerMeasurer, final ItemFilter stickyFilter) {
        this(adapter, headerOrientation, headerMeasurer, new HeaderDrawer(headerOrientation), new HeaderViewCache(adapter, headerOrientation), stickyFilter);
    }

    private StickyRecyclerHeadersDecoration(HeaderAdapter adapter, OrientationProvider headerOrientation, HeaderMarginsHelper headerMeasurer, final HeaderDrawer headerDrawer, final HeaderViewProvider headerProvider, ItemFilter stickyFilter) {
        // The positioner gets the same provider and orientation instances this class uses, so it
        // measures the same header views that are drawn.
        this(adapter, headerDrawer, headerOrientation, headerMeasurer, headerProvider, new StickyHeaderPositioner(adapter, headerProvider, headerOrientation, headerMeasurer), stickyFilter);
    }

    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, itemView, parent, state);

        final int pos = parent.getChildAdapterPosition(itemView);
        // Views without an adapter position get no extra offset.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // Only an item that starts a header group gets space reserved for its header.
        if (positionHelper.hasHeaderAt(pos, orientation.isReverseLayout(parent))) {
            View header = getHeaderView(parent, pos);
            applyOffset(outRect, header, orientation.getOrientation(parent));
        }
    }

    private void applyOffset(Rect outRect, View header, int orientation) {
        headerMeasurer.initMargins(mTempRect, header);

        // This assumes that prior decorations don't modify the outRect in any way
        if (orientation == LinearLayoutManager.VERTICAL) {
            // This overwrites top rather than adding to it. For a 48px header with 8px top and 4px
            // bottom margins, top becomes 60.
            outRect.top = header.getHeight() + mTempRect.top + mTempRect.bottom;
        } else {
            outRect.left = header.getWidth() + mTempRect.left + mTempRect.right;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int count = parent.getChildCount();

        // With no children or an empty adapter nothing is drawn, and headerRects keeps its
        // previous entries.
        if (count <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);

            if (adapterPos == RecyclerView.NO_POSITION) {
                continue;
            }

            boolean hasStickyHeader = positionHelper.isHeaderStuck(child, this.orientation.getOrientation(parent), adapterPos);
            // A child gets a header drawn if the positioner reports its header as stuck or if a
            // header belongs at its position.
            if (hasStickyHeader || positionHelper.hasHeaderAt(adapterPos, this.orientation.isReverseLayout(parent))) {
                View header = headerProvider.getHeaderView(parent, adapterPos);
                Rect currentHeaderRect = headerRects.get(adapterPos);
                // Rectangles are reused per adapter position to avoid allocating each frame;
                // entries are removed only by invalidateHeaders.
                if (currentHeaderRect == null) {
                    currentHeaderRect = new Rect();
                    headerRects.put(adapterPos, currentHeaderRect);
                }
                // The positioner fills currentHeaderRect in place, and the drawer then uses it as
                // the header's bounds.
                positionHelper.getItemOffsets(currentHeaderRect, parent, header, child, hasStickyHeader);
                headerDrawer.drawHeader(parent, c, header, currentHeaderRect);
            }
        }
    }

    public int findHeaderPositionAt(final int x, final int y) {
        // This scans the recorded rectangles in ascending position order and returns the first one
        // containing the point that the filter allows. Positions the filter rejects are skipped,
        // and -1 means no match.
        for (int i = 0; i < headerRects.size(); i++) {
            final Rect headerRect = headerRects.get(headerRects.keyAt(i));
            if (headerRect.contains(x, y)) {
                final int itemPosition = headerRects.keyAt(i);

                if (stickyFilter != null && !stickyFilter.isSelectable(itemPosition)) {
                    continue;
                }

                return itemPosition;
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeaderView(parent, position);
    }

    public void invalidateHeaders() {
        // Views and rectangles are cleared together, so the stored rectangles never outlive the
        // header views they were measured from.
        headerProvider.invalidate();
        headerRects.clear();
    }
}

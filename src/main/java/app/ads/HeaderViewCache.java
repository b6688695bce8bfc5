/*
 * Builds header views for a RecyclerView and caches them by the adapter's header id, so all items
 * that share an id share one View. On a cache miss, getHeaderView creates and binds a holder
 * through HeaderAdapter and gives the view wrap_content params if it has none. It then measures
 * the view against the parent's size and padding along the axis from OrientationProvider, lays it
 * out at the origin and stores it. invalidate empties the cache, so the next request rebuilds
 * every header.
 */
package app.ads;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HeaderViewCache implements HeaderViewProvider {

    private final HeaderAdapter adapter;
    private final OrientationProvider orientation;

    private final LongSparseArray<View> headerCache = new LongSparseArray<>();

    public HeaderViewCache(HeaderAdapter adapter, OrientationProvider orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        // The first position that asks for a key is the one used for binding. Later positions with
        // the same id get the cached view without being bound again.
        long key = adapter.getItemId(position);
        View header = headerCache.get(key);
        if (header == null) {

            final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent);

            //noinspection unchecked
            adapter.onBindViewHolder(holder, position);

            header = holder.itemView;

            // Use wrap_content layout params when the header has none.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthMeasureSpec, heightMeasureSpec;
            // Along the scroll axis the size is UNSPECIFIED, so the header takes its natural
            // length. Across that axis the parent's width or height is an EXACTLY bound.
            // getChildMeasureSpec then subtracts the parent's padding and applies the header's own
            // width and height params.
            if (orientation.getOrientation2(parent) == LinearLayout.VERTICAL) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(widthSpec, heightSpec);
            // Laying the header out at 0,0 gives it its measured size without a position.
            // HeaderDrawer positions it by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            headerCache.put(key, header);
        }
        return header;
    }

    @Override
    public void invalidate() {
        headerCache.clear();
    }
}

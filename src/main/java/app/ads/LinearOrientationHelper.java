/*
 * Reads the orientation and the reverse-layout flag from a RecyclerView's LayoutManager, which
 * must be a LinearLayoutManager. Both methods call checkLayoutManager before they cast, so any
 * other manager, including null, raises an IllegalStateException instead of a ClassCastException.
 */
package app.ads;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationHelper implements OrientationProvider {

    @Override
    public int getOrientation2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        checkLayoutManager(layoutManager);
        // The value matches LinearLayout.VERTICAL or HORIZONTAL, which callers compare against.
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager.");
        }
    }
}

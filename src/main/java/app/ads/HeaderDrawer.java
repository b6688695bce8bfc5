/*
 * Draws one sticky header onto a RecyclerView's canvas at a given offset. drawHeader saves the
 * canvas and clips it to the padded area when the layout manager clips to padding; the clip bounds
 * come from calculateHeaderBounds, using OrientationProvider and DimensionCalculator. It then
 * translates to the offset, draws the header and restores the canvas. mTempRect is scratch state
 * that each clipped draw overwrites.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

public class HeaderDrawer {

    private final OrientationProvider orientation;
    private final DimensionCalculator rectCalculator;
    private final Rect mTempRect = new Rect();

    private HeaderDrawer(OrientationProvider orientation, DimensionCalculator rectCalculator) {
        this.orientation = orientation;
        this.rectCalculator = rectCalculator;
    }


    public HeaderDrawer(OrientationProvider orientation) {
        this(orientation, new DimensionCalculator());
    }

    public void drawHeader(RecyclerView parent, Canvas c, View header, Rect offset) {
        c.save();

        // If the RecyclerView clips its children to its padding, we don't want the header to
        // be drawn outside of those bounds, so we clip the canvas.
        boolean clipToPadding = parent.getLayoutManager().getClipToPadding();
        if (clipToPadding) {
            calculateHeaderBounds(mTempRect, parent, header);
            c.clipRect(mTempRect);
        }

        // The translation comes after the clip, so the clip stays in RecyclerView coordinates
        // while the header draws from its own origin at offset.left and offset.top.
        c.translate(offset.left, offset.top);
        header.draw(c);
        // restore undoes both the clip and the translation, so later drawing on the same canvas is
        // not affected.
        c.restore();
    }

    /**
     * initMargins first fills out with the header's margins. The set call reads only out.right
     * (vertical) or out.bottom (horizontal) before it overwrites all four sides. Example,
     * vertical: width 1080, padding 16 on each side and a right margin of 8 give a clip from 16 to
     * 1080-16-8 = 1056.
     */
    private void calculateHeaderBounds(Rect out, RecyclerView parent, View header) {
        rectCalculator.initMargins(out, header);
        if (orientation.getOrientation2(parent) == LinearLayout.VERTICAL) {
            out.set(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight() - out.right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            out.set(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom() - out.bottom);
        }
    }

}

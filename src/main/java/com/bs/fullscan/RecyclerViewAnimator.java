package com.bs.fullscan;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the scan lists: scan rows fade in as they are added, a little slower than the
 * default so each new row can be seen arriving.
 */
public class RecyclerViewAnimator extends DefaultItemAnimator {

    public RecyclerViewAnimator() {
        // Adds run 400 ms against 300 ms for the other changes, so new rows stand out.
        setAddDuration(400);
        setRemoveDuration(300);
        setChangeDuration(300);
        setMoveDuration(300);
    }
}

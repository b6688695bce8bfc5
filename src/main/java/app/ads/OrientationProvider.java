/*
 * Abstracts how a RecyclerView's scroll orientation and reverse-layout flag are read.
 */
package app.ads;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation2(RecyclerView parent);

    boolean isReverseLayout(RecyclerView parent);
}

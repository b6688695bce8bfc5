/*
 * Turns taps on RecyclerView children, as detected by the gesture detector, into ItemClickCallback
 * calls with the child's adapter position, without consuming any touch events.
 */
package com.bs.appmanager.widget.recyclerview_sticky;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private ItemClickCallback listener;
    GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null) {
            if (gestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition can return NO_POSITION (-1) while the adapter is
                // changing, and that value is passed to the callback as is.
                listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
        }
        // Returning false leaves every event to the RecyclerView, so scrolling keeps working and
        // onTouchEvent here is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    public interface ItemClickCallback {

        void onItemClick(View view, int position);
    }
}

/*
 * Draws a pinned header over the top of an expandable list that tracks the group of the first
 * visible row. After every layout and scroll event, the first visible flat position is turned into
 * a group and child pair. The adapter is asked for a header state for that pair (0 hidden, 1
 * pinned, 2 pushed up), and the header is then configured and placed. dispatchDraw paints the
 * header after the rows. Both clicks on group rows and taps on the header flip the group's expand
 * state and record it through the adapter's getGroupState/setGroupState. setAdapter must receive
 * an adapter that also implements PinnedHeaderAdapter, and nothing is drawn until setHeaderView
 * supplies a view.
 */
package com.bs.downloadmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可支持悬浮效果的expandablelistview
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    /**
     * The header is not added as a child: this view measures, lays out and draws it itself.
     */
    private View mHeaderView;// 顶部view引用
    /**
     * Set only by onLayout and updateHeader; it gates both drawing in dispatchDraw and header tap
     * handling in onTouchEvent.
     */
    private boolean headerVisible;// 顶部视图是否可见
    /**
     * Set in onMeasure. Together with headerWidth it defines the tap area
     * (0,0)-(headerWidth,headerHeight), which ignores any upward shift of the header in state 2.
     */
    private int headerHeight;// 顶部视图高度
    private int headerWidth;// 顶部视图宽度
    private PinnedHeaderAdapter adapter;
    int tag = 0;
    /**
     * The header state at the last forced header layout in onLayout. -1 matches no adapter state,
     * so the next layout always lays the header out.
     */
    private int headerState = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置顶部视图
     *
     * @param headerView 顶部view
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // Resetting the state makes the next onLayout lay out the new view, even if the adapter
        // state has not changed.
        headerState = -1;
        // These params let measureChild in onMeasure size the header to the list width and its own
        // content height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        if (mHeaderView != null)
            setFadingEdgeLength(0);
        requestLayout();
    }

    private void init() {
        // The list registers itself for both callbacks. Another setOnScrollListener or
        // setOnGroupClickListener call would replace it and stop the header updates and the
        // adapter state tracking.
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    private float downX, downY;

    /**
     * 模拟点击头部的点击
     */
    private void toggleGroupAtHeader() {
        Log.e("=======", "点击头部");
        // The same position lookup as onScroll and onLayout, so the group toggled is the one the
        // header currently shows.
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        // 组状态：1 为展开，0 为收起
        if (adapter.getGroupState(groupPosition) == 1) {
            this.collapseGroup(groupPosition);
            adapter.setGroupState(groupPosition, 0);
        } else {
            this.expandGroup(groupPosition);
            adapter.setGroupState(groupPosition, 1);
        }
        // Selecting the group brings its row back to the top after the toggle.
        setSelectedGroup(groupPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("=========", "--------》" + headerVisible);
        if (headerVisible) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();

                    // Consuming the down inside the header area keeps the row underneath from
                    // taking it. For a 320x48 header, a down at (100,30) is consumed and a down at
                    // (100,60) goes to the list.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    float upY = event.getY();
                    // It counts as a tap only if the finger lifts inside the header area and moved
                    // no more than the header size. With a 48 px header, a down at y=10 and an up
                    // at y=40 gives absY=30, so the group toggles.
                    float absX = Math.abs(upX - downX);
                    float absY = Math.abs(upY - downY);
                    if (upX <= headerWidth && upY <= headerHeight
                            && absX <= headerWidth && absY <= headerHeight) {

                        if (mHeaderView != null) {
                            toggleGroupAtHeader();
                        }

                        return true;
                    }
                    break;
            }
        }
        // Moves, and any touch while the header is hidden, get normal list handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException if the adapter does not implement
        // PinnedHeaderAdapter. The base list has already received it by then.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    /**
     * 定义 Interface类
     */
    public interface PinnedHeaderAdapter {
        /**
         * alpha runs from 0 to 255. It is 255 when pinned and smaller while the header is pushed
         * up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
        int getGroupState(int groupPosition);
        /**
         * Return 0, 1 or 2 as handled in updateHeader. Any other value leaves the header as it
         * was.
         */
        int getHeaderState(int groupPosition, int childPosition);
        void setGroupState(int groupPosition, int state);
    }

    /**
     * 设置组的点击事件，点击后改变左侧箭头方向
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Expand state lives in the adapter: 0 expands, 1 collapses, and any other value does
        // nothing. Returning true keeps ExpandableListView from toggling the group a second time.
        if (adapter.getGroupState(groupPosition) == 0) {
            adapter.setGroupState(groupPosition, 1);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == 1) {
            adapter.setGroupState(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    /**
     * 测量出顶部view的 高和宽
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so headerWidth and headerHeight
            // are ready before onLayout and touch handling use them.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = mHeaderView.getMeasuredWidth();
            headerHeight = mHeaderView.getMeasuredHeight();
        }
    }

    /**
     * 每次的更新后放置好顶部view的位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Position lookup runs before the adapter check; only the header update depends on
        // the adapter. An empty adapter has no group to pin, so the header is hidden.
        long flatPostion = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(flatPostion);
        int childPosition = getPackedPositionChild(flatPostion);
        if (adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        int state = adapter.getHeaderState(groupPosition, childPosition);
        // The header gets a full layout only when the state differs from the last one.
        // updateHeader below still fixes its top on every pass.
        if (mHeaderView != null && adapter != null && state != headerState) {
            headerState = state;
            mHeaderView.layout(0, 0, headerWidth, headerHeight);
        }
        // Refreshes the header after each layout, so data changes show even without a scroll.
        updateHeader(groupPosition, childPosition);
    }

    public void updateHeader(int firstVisibleGroupPos, int firstVisibleChildPos) {
        if (mHeaderView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            return;
        }
        int state = adapter.getHeaderState(firstVisibleGroupPos,
                firstVisibleChildPos);
        // The pinned header always sits at the very top edge.
        final int pixelsFromTop = 0;
        switch (state) {
            case 0: // 顶部视图隐藏
                headerVisible = false;
                break;
            case 1: // 顶部视图固定显示
                adapter.configureHeader(mHeaderView, firstVisibleGroupPos,
                        firstVisibleChildPos, 255);
                if (mHeaderView.getTop() != pixelsFromTop) {
                    mHeaderView.layout(0, pixelsFromTop, headerWidth, headerHeight
                            + pixelsFromTop);
                }
                headerVisible = true;
                break;
            case 2: // 顶部视图被下一组推上去
                View firstView = getChildAt(0);
                // State 2 slides the header up by however much the first row's bottom has moved
                // into it. With a 60 px header and bottom=45, y=-15 and alpha=255*45/60=191. With
                // bottom>=60 it stays at 0, fully opaque.
                int bottom = firstView.getBottom();
                // The local value is the header's current laid-out height. The layout call below
                // uses the measured field this.headerHeight.
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = pixelsFromTop;
                    alpha = 255;
                }
                adapter.configureHeader(mHeaderView, firstVisibleGroupPos,
                        firstVisibleChildPos, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstPos, int visibleCount, int totalCount) {
        // Scroll reports flat positions, which are converted to a packed group/child pair the same
        // way onLayout does.
        long flatPos = this.getExpandableListPosition(firstPos);
        int groupPos = getPackedPositionGroup(flatPos);
        int childPos = getPackedPositionChild(flatPos);
        updateHeader(groupPos, childPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

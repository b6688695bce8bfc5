package com.bs.applock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ads.PatternCompleteListener;
import app.ads.PatternInput;
import app.ads.PatternKeypad;

/**
 * A 3x3 pattern lock: the finger is dragged across the dots and, on release, the cells it went
 * through are reported to the listeners. The pattern string has one digit per cell, "1" for the
 * top left to "9" for the bottom right.
 */
public class LockPatternView extends View implements PatternKeypad, PatternInput {

    /** Time a wrong pattern stays on screen before it is cleared. */
    private static final long WRONG_CLEAR_DELAY = 1000;

    private static final int COLOR_REGULAR = Color.WHITE;
    private static final int COLOR_CORRECT = Color.parseColor("#00bfa7");
    private static final int COLOR_WRONG = Color.parseColor("#ff5252");

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * One of the nine dots.
     */
    public static final class Cell {
        /**
         * All nine cells are shared instances, so the same row and column always give the same
         * object. of() throws for indices outside 0..2.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private final ArrayList<Cell> mPattern = new ArrayList<>(9);
    /**
     * Mirrors mPattern: true exactly for the cells already in it, so each cell is used at most
     * once.
     */
    private final boolean[][] mDrawLookup = new boolean[3][3];

    private OnPatternListener mOnPatternListener;
    private PatternCompleteListener mCompleteListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    /**
     * In stealth mode, the path and the highlighted dots are hidden except in Wrong mode.
     */
    private boolean mInStealthMode = false;
    private boolean mTactileFeedbackEnabled = true;
    private boolean mPatternInProgress = false;
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    /**
     * resetPattern() removes this callback, so a new touch or clear() cancels a pending
     * wrong-pattern clear.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            resetPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    @Override
    public void setOnValidatePasswordListener(PatternCompleteListener listener) {
        mCompleteListener = listener;
    }

    @Override
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    @Override
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public List<Cell> getPattern() {
        // A copy, so callers cannot change the pattern being drawn.
        return new ArrayList<>(mPattern);
    }

    public void resetPattern() {
        removeCallbacks(mClearRunnable);
        mPattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mDrawLookup[i][j] = false;
            }
        }
        // Clearing also returns the colour to the correct one after a wrong pattern.
        mDisplayMode = DisplayMode.Correct;
        mPatternInProgress = false;
        invalidate();
    }

    @Override
    public void clear() {
        resetPattern();
    }

    /**
     * Shows the entered pattern in the wrong colour, then clears it.
     */
    @Override
    public void showWrongPattern() {
        setDisplayMode(DisplayMode.Wrong);
        removeCallbacks(mClearRunnable);
        postDelayed(mClearRunnable, WRONG_CLEAR_DELAY);
    }

    /**
     * Cells as digits, "1" (top left) to "9" (bottom right).
     */
    public static String patternToString(List<Cell> pattern) {
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            // Example: row 1, column 2 gives 1*3 + 2 + 1 = 6. The top row from left to right is
            // "123". An empty list gives "".
            sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, as wide as allowed.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With an unspecified height, such as inside a scrolling parent, the width alone sets the
        // size.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        // Example: a width of 330 with 15 px padding on each side gives cells 100 px wide.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The cell whose hit area (the inner 70% of its square) holds the point, or null.
     */
    private Cell cellAt(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) {
            return null;
        }
        // The int cast truncates toward zero, so points just left of or above the padding still
        // give 0. The next check rejects them.
        int column = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / ch);
        if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2) {
            return null;
        }
        // Example: with 100 px cells, a hit must lie within 35 px of the dot centre on both axes.
        if (Math.abs(x - centerX(column)) > cw * 0.35f || Math.abs(y - centerY(row)) > ch * 0.35f) {
            return null;
        }
        return Cell.of(row, column);
    }

    private Cell detectAndAddHit(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell == null || mDrawLookup[cell.getRow()][cell.getColumn()]) {
            return null;
        }
        // A straight move over a middle dot takes that dot too.
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // True when each delta is 0 or ±2. Both cannot be 0, because the last cell is already
            // in mDrawLookup. Example: (0,0) then (2,2) takes (1,1); (0,0) then (1,2) takes
            // nothing.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                // A middle dot that is already used is passed over, not added twice.
                if (!mDrawLookup[middle.getRow()][middle.getColumn()]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return cell;
    }

    /**
     * The lookup and the list change together; listeners get a copy for each added cell.
     */
    private void addCell(Cell cell) {
        mDrawLookup[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts from an empty pattern in the correct colour.
                resetPattern();
                if (detectAndAddHit(x, y) != null) {
                    mPatternInProgress = true;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternStart();
                    }
                }
                // Recorded even when the first touch misses every dot, so the trailing line starts
                // from the finger.
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are replayed so a fast swipe does not skip the dots
                // between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The pattern stays on screen after release until clear(), showWrongPattern()'s
                // delayed reset or the next touch.
                mPatternInProgress = false;
                // A touch that hit no dot reports nothing.
                if (!mPattern.isEmpty()) {
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                    if (mCompleteListener != null) {
                        mCompleteListener.onPatternComplete(patternToString(mPattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        boolean wasEmpty = mPattern.isEmpty();
        // The start is reported when the first cell is added, whether that happens on the down
        // event or on a later move.
        if (detectAndAddHit(x, y) != null && wasEmpty) {
            mPatternInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        }
        mInProgressX = x;
        mInProgressY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) {
            return;
        }
        // Dots use a tenth of the smaller cell side; selected dots are 1.5 times larger, and the
        // path stroke equals the dot radius.
        float dotRadius = Math.min(cw, ch) / 10f;
        int activeColor = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        boolean showPath = !mInStealthMode || mDisplayMode == DisplayMode.Wrong;

        if (showPath && !mPattern.isEmpty()) {
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                float cx = centerX(cell.getColumn());
                float cy = centerY(cell.getRow());
                if (i == 0) {
                    mPath.moveTo(cx, cy);
                } else {
                    mPath.lineTo(cx, cy);
                }
            }
            // While dragging, the line runs on from the last dot to the finger.
            if (mPatternInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            mPathPaint.setColor(activeColor);
            mPathPaint.setStrokeWidth(dotRadius);
            // Must follow setColor, which replaces the alpha along with the colour.
            mPathPaint.setAlpha(128);
            canvas.drawPath(mPath, mPathPaint);
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Stealth mode hides which dots were selected, not only the path.
                boolean selected = showPath && mDrawLookup[i][j];
                mDotPaint.setColor(selected ? activeColor : COLOR_REGULAR);
                canvas.drawCircle(centerX(j), centerY(i), selected ? dotRadius * 1.5f : dotRadius, mDotPaint);
            }
        }
    }
}

/*
 * Touch events feed detectAndAddHit, which maps a point to a dot through getRowHit and
 * getColumnHit; addCellToPattern records the dot in both mPattern and mPatternDrawLookup and tells
 * the listener. onDraw renders only from those two structures, the finger point and the display
 * mode. mSquareWidth and mSquareHeight, set in onSizeChanged, drive both hit testing and dot
 * positions, so both depend on layout having run. resetPattern clears the two structures together
 * on each touch down and on cancel, and every listener callback receives the live mPattern list
 * rather than a copy.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galledex.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. A finger drawn across the dots selects them in order, a dot lying between two
 * selected ones is taken in too, and lifting the finger reports the pattern. Selected dots and the
 * lines between them are pink, or red in the Wrong display mode.
 */
public class LockPatternView extends View {

    /**
     * How the current pattern is drawn: Correct while drawing and after success, Wrong after a
     * mismatch.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * One dot of the grid. There is one instance per row and column, so patterns compare with
     * equals.
     */
    public static class PatternCell {
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Both arguments must be 0 to 2; anything else throws ArrayIndexOutOfBoundsException from
         * the array lookup.
         */
        public static PatternCell of(int row, int column) {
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

    /**
     * Each callback gets mPattern itself, which the next touch down clears and refills, so a
     * listener that keeps the list sees it change.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    /**
     * A touch selects a dot within this share of the cell size from its centre.
     */
    private static final float HIT_FACTOR = 0.6f;

    /**
     * Selected dots in drawing order; capacity 9 because mPatternDrawLookup keeps any dot from
     * being added twice.
     */
    private final ArrayList<PatternCell> mPattern = new ArrayList<PatternCell>(9);
    /**
     * Selected flag per dot, indexed [row][column] and kept in step with mPattern, so repeats are
     * rejected without scanning the list and onDraw knows which dots to fill.
     */
    private final boolean[][] mPatternDrawLookup = new boolean[3][3];
    /**
     * Rewound and rebuilt on every draw rather than allocated there.
     */
    private final Path mCurrentPath = new Path();

    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    /**
     * Set by disableInput and enableInput; while false onTouchEvent returns false and the current
     * pattern stays as drawn.
     */
    private boolean mInputEnabled = true;
    /**
     * True from the first dot hit of a gesture until up or cancel; while true onDraw extends the
     * line to the finger.
     */
    private boolean mPatternInProgress = false;
    /**
     * Last touch point, -1 until the first touch; drawn only while a pattern is in progress.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    /**
     * Size of one of the 3x3 cells inside the padding, set in onSizeChanged and 0 before the first
     * layout.
     */
    private float mSquareWidth;
    private float mSquareHeight;

    private Paint mDotPaint;
    private Paint mSelectedPaint;
    private Paint mPathPaint;
    private int mCorrectColor;
    private int mWrongColor = Color.RED;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCorrectColor = getResources().getColor(R.color.pink_deep);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(getResources().getColor(R.color.gray));
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(2);

        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setStyle(Paint.Style.FILL);

        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        // Round joins and caps keep the line's corners at each dot and its loose end rounded.
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * Changes only the colours of the pattern on screen.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        // resetPattern puts the mode back to Correct, so Wrong lasts only until the next touch
        // down or clearPattern.
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        // Unlike a cancelled touch, this sends no onPatternCleared to the listener.
        resetPattern();
    }

    public void disableInput() {
        // A gesture under way is left as drawn; its later events are ignored.
        mInputEnabled = false;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    /**
     * One digit per dot in drawing order, row * 3 + column: the top row left to right is "012".
     * Null gives "".
     */
    public static String patternToString(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (PatternCell cell : pattern) {
            // row * 3 + column is 0 to 8, so adding it to '0' gives one digit; for example (0,0),
            // (1,1), (2,2) gives "048".
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }

    /**
     * The reverse of patternToString. Null or "" gives an empty pattern, and characters other than
     * 0 to 8 are skipped.
     */
    public static List<PatternCell> stringToPattern(String string) {
        List<PatternCell> result = new ArrayList<PatternCell>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // For example "048" gives (0,0), (1,1), (2,2); repeats are not checked, so "00" yields
            // the same cell twice.
            int b = string.charAt(i) - '0';
            if (b >= 0 && b < 9) {
                result.add(PatternCell.of(b / 3, b % 3));
            }
        }
        return result;
    }

    private void resetPattern() {
        mPattern.clear();
        // mPattern and the lookup are cleared together so they keep agreeing.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
        // Every reset also drops a Wrong display mode.
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, on the smaller of the two sides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // When one side measures 0 the other side is used, so for example 900 by 0 becomes 900 by
        // 900 rather than nothing.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example w = 900 with no padding gives 300 per cell, putting dot centres at 150, 450
        // and 750.
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
    }

    /**
     * The hit band is the middle 60% of each row. With 300px rows and no padding, hitSize is 180
     * and offset 60, so row 0 takes y from 60 to 240, row 1 from 360 to 540, and y = 300 returns
     * -1.
     */
    private int getRowHit(float y) {
        float hitSize = mSquareHeight * HIT_FACTOR;
        float offset = getPaddingTop() + (mSquareHeight - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float hitTop = offset + mSquareHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same band rule across columns; a point must lie in both a row band and a column band to
     * select a dot.
     */
    private int getColumnHit(float x) {
        float hitSize = mSquareWidth * HIT_FACTOR;
        float offset = getPaddingLeft() + (mSquareWidth - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float hitLeft = offset + mSquareWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the dot under (x, y) if it is not yet selected, after the dot halfway to it from the
     * last one when that lies on the way (for example 0 then 2 takes in 1). Returns the dot added,
     * or null.
     */
    private PatternCell detectAndAddHit(float x, float y) {
        int row = getRowHit(y);
        int column = getColumnHit(x);
        // Points outside the bands and dots already selected add nothing, which keeps each dot in
        // the pattern at most once.
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        PatternCell cell = PatternCell.of(row, column);
        if (!mPattern.isEmpty()) {
            PatternCell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both steps must be 0 or ±2; both 0 cannot reach here because that dot would already
            // be selected. (0,0) to (0,2) takes in (0,1), (0,0) to (2,2) takes in (1,1), and (0,0)
            // to (2,1) has a column step of 1 and takes in nothing.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                if (!mPatternDrawLookup[middleRow][middleColumn]) {
                    // The middle dot is added first, so it comes before the target in the pattern
                    // and the listener hears of it first.
                    addCellToPattern(PatternCell.of(middleRow, middleColumn));
                }
            }
        }
        addCellToPattern(cell);
        return cell;
    }

    private void addCellToPattern(PatternCell cell) {
        mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            // Called once for each dot, including one taken in between, always with the live list.
            mOnPatternListener.onPatternCellAdded(mPattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both View's own enabled flag and mInputEnabled must be set; returning false on the down
        // also means the rest of that gesture is not delivered here.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch down starts a fresh pattern, dropping the previous one and any Wrong
                // mode.
                resetPattern();
                if (detectAndAddHit(x, y) != null) {
                    mPatternInProgress = true;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternStart();
                    }
                } else {
                    // A down between dots still claims the gesture, so a later move can start the
                    // pattern.
                    mPatternInProgress = false;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move event batches earlier samples; checking each of them, then the current
                // point, catches dots a fast swipe passes between frames.
                int historySize = event.getHistorySize();
                for (int i = 0; i < historySize + 1; i++) {
                    float historyX = i < historySize ? event.getHistoricalX(i) : x;
                    float historyY = i < historySize ? event.getHistoricalY(i) : y;
                    // onPatternStart fires here only for the first dot of a gesture that began off
                    // the dots.
                    if (detectAndAddHit(historyX, historyY) != null && !mPatternInProgress) {
                        mPatternInProgress = true;
                        if (mOnPatternListener != null) {
                            mOnPatternListener.onPatternStart();
                        }
                    }
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An up with no dot selected reports nothing; otherwise the pattern stays on
                // screen, without the line to the finger, until the next down or clearPattern.
                if (!mPattern.isEmpty()) {
                    mPatternInProgress = false;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(mPattern);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Unlike up, cancel drops the pattern and tells the listener it was cleared.
                mPatternInProgress = false;
                resetPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mPatternDisplayMode == DisplayMode.Wrong ? mWrongColor : mCorrectColor;
        float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;
        mSelectedPaint.setColor(color);
        mPathPaint.setColor(color);
        mPathPaint.setStrokeWidth(radius / 4f);

        // Lines from dot to dot, then on to the finger while drawing.
        if (!mPattern.isEmpty()) {
            mCurrentPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                PatternCell cell = mPattern.get(i);
                float centerX = getCenterXForColumn(cell.getColumn());
                float centerY = getCenterYForRow(cell.getRow());
                if (i == 0) {
                    mCurrentPath.moveTo(centerX, centerY);
                } else {
                    mCurrentPath.lineTo(centerX, centerY);
                }
            }
            // After the finger lifts only the dot-to-dot line remains.
            if (mPatternInProgress) {
                mCurrentPath.lineTo(mInProgressX, mInProgressY);
            }
            canvas.drawPath(mCurrentPath, mPathPaint);
        }

        // Dots are drawn after the path, so their outlines and fills sit on top of the line.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float centerX = getCenterXForColumn(j);
                float centerY = getCenterYForRow(i);
                canvas.drawCircle(centerX, centerY, radius, mDotPaint);
                if (mPatternDrawLookup[i][j]) {
                    canvas.drawCircle(centerX, centerY, radius / 2.5f, mSelectedPaint);
                }
            }
        }
        super.onDraw(canvas);
    }
}

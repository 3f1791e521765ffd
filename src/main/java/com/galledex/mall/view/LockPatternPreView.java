/*
 * Draws a 3×3 grid of circles that previews a lock pattern. Cells named in the last update call
 * are filled with pink_deep paint and the rest are drawn in gray. onSizeChanged derives the circle
 * size from the smaller side of the view, and onDraw lays the circles out from that size.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galledex.mall.R;

import java.util.List;

public class LockPatternPreView extends View{
	/**
	 * Indexed [row][column]; 1 marks a cell in the pattern and 0 marks an empty one.
	 */
	private int[][] mCells;
	private Paint cellPaint;
	private Paint emptyPaint;
	private int cellSize;
	private int mRadius;
	private int padding ;

	public LockPatternPreView(Context context) {
		this(context, null);
	}
	
	/**
	 * This is the constructor the layout inflater uses. The paints and the cell grid are created
	 * in init(), which every constructor reaches.
	 */
	public LockPatternPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		emptyPaint = new Paint();
		emptyPaint.setColor(getResources().getColor(R.color.gray));
		emptyPaint.setStrokeWidth(1);
		emptyPaint.setAntiAlias(true);
		cellPaint = new Paint();
		cellPaint.setColor(getResources().getColor(R.color.pink_deep));
		cellPaint.setAntiAlias(true);

		mCells = new int[3][3];
	}
	
	public LockPatternPreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	/**
	 * Clears every cell first, so a null or empty list shows an empty grid. Each row and column
	 * must be in 0–2, or the array access throws ArrayIndexOutOfBoundsException. A repeated cell
	 * is simply marked again.
	 */
	public void update(List<LockPatternView.PatternCell> cellList) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mCells[i][j] = 0;
			}
		}
		if (null != cellList) {
			for (LockPatternView.PatternCell cell : cellList) {
				int row = cell.getRow();
				int column = cell.getColumn();
				mCells[row][column] = 1;
			}
		}
		invalidate();
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: for w=300 and h=400, cellSize is 75, the radius is 37 and the padding is 18.
		// The last circle's centre x is 37+18+2*(75+18) = 241, so its right edge is at 278, inside
		// 300.
		cellSize=Math.min(w, h)/4;
		mRadius=cellSize/2;
		padding=cellSize/4;
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// The first index (row) sets y and the second (column) sets x.
				canvas.drawCircle(mRadius + padding + (cellSize + padding) * j, mRadius + padding + (cellSize + padding) * i, mRadius, mCells[i][j] == 0 ? emptyPaint : cellPaint);
			}
		}
		super.onDraw(canvas);
	}
}

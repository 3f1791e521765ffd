/*
 * A GridView that ignores the height limit its parent sets and measures itself tall enough for all
 * its rows, so the grid's height comes from its content.
 */
package com.common.abslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UnScrollGridView extends GridView {

    public UnScrollGridView(Context context) {
        super(context);
    }

    public UnScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the largest size it can carry is
        // Integer.MAX_VALUE shifted right by 2.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the number of columns; the grid lays itself out again with it.
     */
    public void refreshNumColumns(int numColumns) {
        setNumColumns(numColumns);
    }
}

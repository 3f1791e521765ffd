/*
 * A RecyclerView that swaps the parent's height limit for a very large AT_MOST bound, so it
 * measures tall enough to show all its items.
 */
package com.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AutoFitRecyclerView extends RecyclerView {

	public AutoFitRecyclerView(Context context) {
		this(context, null);
	}

	public AutoFitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so shifting by two gives the largest
		// size it can hold.
		int newHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, newHeightSpec);
	}
}

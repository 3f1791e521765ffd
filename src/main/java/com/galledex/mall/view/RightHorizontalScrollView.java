/*
 * Horizontal scroll view that tells one registered listener, on every scroll change, whether the
 * visible area touches the right end of the content and when the offset is back at the start.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class RightHorizontalScrollView extends HorizontalScrollView {

	private ScrollRightListener scrollListener;

	public RightHorizontalScrollView(Context context) {
		super(context);
	}

	public RightHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public RightHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// right edge of the visible area
		int firstVisibleRight = getWidth()+l;
		// Example: width 300 scrolled to 500 gives 800, so a content range of 800 counts as
		// reaching the right; any smaller sum fires onLeaveRight instead.
		if (firstVisibleRight >= computeHorizontalScrollRange() ) {
			scrollListener.onReachRight();
		} else {
			scrollListener.onLeaveRight();
		}
		// Checked separately, so content no wider than the view at offset 0 triggers both
		// onReachRight and onReachStart.
		if(l==0)
			scrollListener.onReachStart();

	}

	public void setOnScrollRight(ScrollRightListener srl) {
		scrollListener = srl;
	}

}

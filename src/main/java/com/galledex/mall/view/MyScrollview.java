/*
 * A ScrollView that will not take over a gesture while the finger's total sideways travel exceeds
 * its vertical travel. This leaves horizontally scrolling children their touches. Travel is summed
 * as absolute steps since the last ACTION_DOWN.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;
	public MyScrollview(Context context) {
		super(context);
	}
    private int downX;
    private int downY;
    private int mTouchSlop;
    
	public MyScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);  
        mTouchSlop = configuration.getScaledTouchSlop(); 
	}

	public MyScrollview(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts counting from zero at the touch point.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			// Summing absolute steps counts back-and-forth motion. For example, moves of (+10,+2)
			// and then (-10,+2) give 20 sideways and 4 vertical, so the gesture is not intercepted
			// even though the net sideways movement is 0.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// 这里是拦截的判断依据，xDistance表示x轴方向的移动距离，yDistance表示y轴方向的移动距离
			 if (xDistance > yDistance)
			 {
			 return false;
			 }
		}
		// In all other cases ScrollView's own intercept decision applies.
		return super.onInterceptTouchEvent(ev);
	}
}

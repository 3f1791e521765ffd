/*
 * Multi-pointer variant returned by MotionEventWrapper.obtain: each override passes the pointer
 * index straight to the wrapped MotionEvent's indexed accessors, so counts, ids and coordinates
 * cover every pointer in the event.
 */
package com.common.view.touchgallery.TouchView;

import android.view.MotionEvent;

public class MultiPointerMotionEvent extends MotionEventWrapper{

	protected MultiPointerMotionEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public float getPointerX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public float getPointerY(int pointerIndex) {
		return event.getY(pointerIndex);
	}

	@Override
	public int getPointerCount() {
		return event.getPointerCount();
	}

	@Override
	public int getPointerId(int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}

}

/*
 * Wraps a MotionEvent so callers read pointer data through one interface. obtain first tries to
 * build the multi-pointer subclass, and falls back to this single-pointer base if that
 * construction throws VerifyError. The base reports one pointer with id 0 and throws for any
 * pointer index above 0.
 */
package com.common.view.touchgallery.TouchView;

import android.view.MotionEvent;

public class MotionEventWrapper {

	protected MotionEvent event;

	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	public static MotionEventWrapper obtain(MotionEvent event) {

		MotionEventWrapper wrapper;

		try {
			wrapper = new MultiPointerMotionEvent(event);
		} catch (VerifyError e) {
			wrapper = new MotionEventWrapper(event);
		}

		return wrapper;
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	/**
	 * Index 0 returns the event's primary x, and any larger index throws IllegalArgumentException
	 * first.
	 */
	public float getPointerX(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getPointerY(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return getY();
	}

	public int getPointerCount() {
		return 1;
	}

	public int getPointerId(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return 0;
	}

	private void validatePointerIndex(int pointerIndex) {
		if (pointerIndex > 0)
			throw new IllegalArgumentException(
					"Invalid pointer index for Donut/Cupcake"
					);
	}

}

/*
 * Draws one white filled circle that grows outward from a point 45 dp below the view's top. start
 * resets the radius and paint and posts a message one second later. Each handled message adds 110
 * px to the radius, redraws the view, and posts the next message 30 ms later while the radius is
 * still under 1920.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.util.display.DensityUtils;

public class MySunflowers extends View {
	Paint mPaint;
	int radius;
	int cx ;
	int cy = 0;

	/**
	 * Handler() binds to the Looper of the thread that builds the view, so the view must be
	 * created on a thread that has a Looper, such as the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			radius += 110;
			mPaint.setStrokeWidth(radius / 3);
			int alpha = mPaint.getAlpha() ;

			if(alpha < 0){
				alpha = 0 ;
			}
			mPaint.setAlpha(alpha);
			invalidate();

			// Example: after 17 steps the radius is 1870, which is under 1920, so one more step is
			// posted. After 18 steps it is 1980 and the loop stops, about 1510 ms after start.
			if (radius < 1920) {
				mHandler.sendEmptyMessageDelayed(0, 30) ;
			}
		}
	};

	public MySunflowers(Context context) {
		super(context);
		initView();
	}

	public MySunflowers(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MySunflowers(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		radius = 0;
		cx = getWidth()/2;

		// The vertical centre is converted from dp so it sits at the same physical height on every
		// screen density.
		cy = DensityUtils.dp2px(getContext(), 45);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(radius / 3);
		mPaint.setColor(Color.WHITE);
		mPaint.setAlpha(255);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Resets the radius to 0 before scheduling, so each call restarts the growth from a point.
	 */
	public void start(){
		initView();
		mHandler.sendEmptyMessageDelayed(0 ,1000) ;
	}
}

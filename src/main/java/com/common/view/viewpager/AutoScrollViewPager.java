/*
 * Pages this ViewPager forward on a timer: each handler message moves one page on, wrapping from
 * the last page to the first, then queues the next message after mInterval. Starting or stopping
 * clears any queued message first, so one chain of messages runs at a time. If enabled, a touch
 * pauses the chain, and lifting or cancelling the touch restarts it.
 */
package com.common.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager的自动轮播功能
 */

public class AutoScrollViewPager extends ViewPager {
    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mCurrentIndex;//当前滑动到的位置
    private int mInterval=2000;//轮播间隔
    private boolean isAutoScroll;//是否自动轮播
    private boolean stopScrollWhenTouch;//触摸时是否暂停轮播
    private boolean isStopByTouch;//轮播是否因触摸而暂停
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            mCurrentIndex = getCurrentItem();
            mCurrentIndex++;
            // Falls back to the child count when there is no adapter. With 3 pages, being on page
            // 2 gives 3, which is past the last index 2, so it wraps to 0.
            int count = getAdapter() != null ? getAdapter().getCount() : getChildCount();
            if (mCurrentIndex > (count - 1)) {
                mCurrentIndex = 0;//滑到最后一项从第一项计算
            }
            setCurrentItem(mCurrentIndex);//设置改变后的位置
            //发送空消息进行循环
            myHandler.sendEmptyMessageDelayed(0, mInterval);


        };
    };

    public void startAutoScroll() {
        isAutoScroll = true;
        //发送空消息开启自动轮播
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, mInterval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        //关闭轮播
        myHandler.removeMessages(0);
    }

    /**
     * When true, a touch pauses the auto-scroll and lifting the finger resumes it, as long as it
     * was running when the touch began.
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // A touch only pauses the chain if it is running, so a touch while stopped never
            // restarts it afterwards.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A message already queued keeps its old delay; the new interval applies from the next one.
     */
    public void setInterval(int interval){
        this.mInterval=interval;
    }
}

/*
 * A Handler-driven countdown that calls back on its looper thread at a fixed interval until a
 * deadline, then once more on completion. start clears pending messages and fixes an absolute end
 * time. Each tick then recomputes the remaining time from the clock instead of counting intervals,
 * so late delivery shortens the reported time rather than stretching the countdown. The callback
 * is held weakly, so the countdown stops quietly once it is collected.
 */
package com.galledex.mall.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CountDownHandler extends Handler {

    public static final int MSG_TICK = 1;

    public static final int MSG_FINISHED = 2;

    private long totalMillis;

    private long interval;

    /**
     * start never resets this, so tick numbers keep rising across restarts.
     */
    private int count;

    private boolean finished;

    private static final long DEFAULT_INTERVAL = 1000;

    private long endTime = 0;

    private WeakReference<CountDownCallback> callbackRef;

    public CountDownHandler(CountDownCallback ref) {
        callbackRef = new WeakReference<CountDownCallback>(ref);
    }

    public void finish() {
        removeMessages(MSG_TICK);
        sendEmptyMessage(MSG_FINISHED);
    }

    public void start(long millis, long interval) {
        removeMessages(MSG_TICK);
        removeMessages(MSG_FINISHED);
        finished = false;
        // A non-positive interval falls back to one second; for example, start(10000, 0) ticks
        // every 1000 ms.
        long intvl = interval <= 0 ? DEFAULT_INTERVAL : interval;
        millis = millis < 0 ? Long.MAX_VALUE : millis;

        this.totalMillis = millis;
        this.interval = intvl;
        endTime = System.currentTimeMillis() + this.totalMillis;
        // The first tick is sent at once rather than after one interval.
        sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        if (finished)
            return;
        if (callbackRef.get() == null)
            return;

        if (msg.what == MSG_TICK) {
            // For example, start(3000, 1000) reports roughly 3000, 2000 and 1000 ms left, then
            // finishes once the end time has passed.
            long left = endTime - System.currentTimeMillis();
            if (left > 0) {
                count++;
                callbackRef.get().onCountDown(count, left);
                sendEmptyMessageDelayed(MSG_TICK, interval);
            } else {
                sendEmptyMessage(MSG_FINISHED);
            }
        } else if (msg.what == MSG_FINISHED) {
            // Setting finished makes every later message a no-op until start runs again, so the
            // finish callback fires once per run.
            finished = true;
            callbackRef.get().onCountDownFinished();
        }
    }

    public interface CountDownCallback {

        public void onCountDown(int tick, long millisUntilFinished);

        public void onCountDownFinished();
    }
}

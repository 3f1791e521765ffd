/*
 * Runs a one-second countdown that ticks on a java.util.Timer thread and handles each tick through
 * an Android Handler, so listener callbacks run on the thread whose Looper the Handler bound to
 * when this object was built. startBetween sets remainingMillis from two timestamps and calls
 * start; each tick then subtracts one second and reports the rest to the hour and day listeners,
 * stopping and calling their finish methods once under a second is left. A second listener, when
 * set, takes every tick instead, and remainingMillis is left untouched. formatDuration splits a
 * duration the same way into a text string.
 */
package com.common.util.time;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时计
 * 
 */
public class Countdown {

	private static final long MILLIS_PER_SECOND = 1000;// 1秒(毫秒)
	private static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;// 1分(毫秒)
	private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;// 1小时(毫秒)
	private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;// 1天(毫秒)

	private TimerTask timerTask;
	private Timer timer;
	long remainingMillis = 0;

	private CountDownByHourListener hourListener;
	private CountDownByDayListener dayListener;
	private CountDownSecondListener secondListener;

	public void setCountDownByHourListener(CountDownByHourListener listener) {
		this.hourListener = listener;
	}

	public void setCountDownByDayListener(CountDownByDayListener listener) {
		this.dayListener = listener;
	}

	public void setCountDownSecondListener(CountDownSecondListener listener) {
		this.secondListener = listener;
	}

	/**
	 * Runs once per tick on the Handler's thread. A second listener takes priority, so the hour
	 * and day listeners get nothing while one is set.
	 */
	private void dispatchTick() {
		if (secondListener != null) {
            secondListener.onCountdownSecond();
        } else {
            // The first tick fires with no delay, so a second is subtracted at once: 5500 ms gives
            // ticks at 4500, 3500, 2500, 1500, then 500, which is below one second and finishes.
            remainingMillis = remainingMillis - MILLIS_PER_SECOND;
            if (remainingMillis < MILLIS_PER_SECOND) {
				stop();
                if (hourListener != null) {
                    hourListener.onCountdownFinish();
                }
                if (dayListener != null) {
                    dayListener.onCountdownFinish();
                }
            } else {
                // For 90061000 ms this gives 1 day, 1 hour, 1 minute and 1 second, and the hour
                // listener gets 25, 1, 1.
                long day = remainingMillis / MILLIS_PER_DAY;// 剩余天数
                long hour = remainingMillis % MILLIS_PER_DAY / MILLIS_PER_HOUR;// 剩余小时数
                long minute = remainingMillis % MILLIS_PER_HOUR / MILLIS_PER_MINUTE;// 剩余分
                long second = remainingMillis % MILLIS_PER_MINUTE / MILLIS_PER_SECOND;// 剩余秒
                if (hourListener != null) {
                    hourListener.onCountdownProcess((int) (day * 24 + hour), (int) minute, (int) second);// 剩余总时/分
                }
                if (dayListener != null) {
                    dayListener.onCountdownProcess((int) day, (int) hour, (int) minute, (int) second);// 剩余天/时/分/秒
                }
            }
        }
	}

	/**
	 * The null check keeps repeated calls from starting a second Timer; after stop, a new call
	 * resumes from the current remainingMillis.
	 */
	public void start() {
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Posting a message instead of calling dispatchTick here moves the work off
					// the Timer thread.
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				}
			};
			timer = new Timer();
			timer.schedule(timerTask, 0, MILLIS_PER_SECOND);
		}
	}

	/**
	 * With less than a second left, only the hour listener is called, with zeros; neither finish
	 * method runs and no Timer starts.
	 */
	public void startBetween(long currentTime, long finishTime) {
		this.remainingMillis = finishTime - currentTime;
        if (remainingMillis < MILLIS_PER_SECOND) {
            if (hourListener != null) {// 没有剩余时间了
                hourListener.onCountdownProcess(0, 0, 0);
            }
        } else {
            start();
        }
	}

	/**
	 * Safe to call repeatedly; clearing both fields lets start create a fresh Timer later.
	 */
	public void stop() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Built during construction, so it binds to the constructing thread's Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			dispatchTick();
		}
	};

	// 按小时显示剩余时间
	public interface CountDownByHourListener {
		void onCountdownProcess(int hour, int minute, int second);// 剩余时分

		void onCountdownFinish();
	}

	// 按天显示剩余时间
	public interface CountDownByDayListener {
		void onCountdownProcess(int day, int hour, int minute, int second);// 剩余天时分秒

		void onCountdownFinish();
	}

	public interface CountDownSecondListener {
		void onCountdownSecond();
	}

	/**
	 * 格式化时间
	 * 
	 * @param millis
	 *            (毫秒)
	 * @return 天/时/分/秒格式
	 */
	public static String formatDuration(long millis) {
        // Zero, negative and sub-second values all give zero in every field.
        if (millis < MILLIS_PER_SECOND) {
            return "0天0小时0分0秒";
        } else {
            long day = millis / MILLIS_PER_DAY;// 剩余天数
            long hour = millis % MILLIS_PER_DAY / MILLIS_PER_HOUR;// 剩余小时数
            long minute = millis % MILLIS_PER_HOUR / MILLIS_PER_MINUTE;// 剩余分
            long second = millis % MILLIS_PER_MINUTE / MILLIS_PER_SECOND;// 剩余秒
            return day + "天" + hour + "小时" + minute + "分" + second + "秒";
        }
	}
}

/*
 * Formats millisecond times as text using three shared static SimpleDateFormat patterns, which use
 * the default time zone and locale. The current-time helpers read System.currentTimeMillis and
 * pass it through formatTime.
 */
package com.common.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date utility
 * 
 */
public class DateTimeUtil {

	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_TIME_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

	private DateTimeUtil() {
		// Throwing here blocks instances even when the private constructor is reached by
		// reflection.
		throw new AssertionError();
	}

	/**
	 * format time in millis
	 * 
	 * @return time formatted with dateFormat
	 */
	public static String formatTime(long millis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(millis));
	}

	/**
	 * Uses the year-to-second pattern.
	 */
	public static String formatTime(long millis) {
		return formatTime(millis, DATE_TIME_FORMAT);
	}

	/**
	 * 当前时间
	 */
	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	public static String currentTime() {
		return formatTime(currentMillis());
	}

	public static String currentTime(SimpleDateFormat dateFormat) {
		return formatTime(currentMillis(), dateFormat);
	}

}

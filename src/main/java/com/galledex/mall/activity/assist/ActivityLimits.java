/*
 * Holds a shared cap of 1000 entries and the largest value below it.
 */
package com.galledex.mall.activity.assist;

public class ActivityLimits {

	public static final int MAX_ENTRIES = 10 * 100;

	public static final int MAX_ENTRIES_BELOW = MAX_ENTRIES - 1;
}

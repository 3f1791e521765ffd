/*
 * Robolectric tests of Countdown: the static duration text, startBetween with under a second left,
 * and the first tick of a running countdown. One shared listener records each tick as an hour,
 * minute, second triple and flags finishing; JUnit makes a new instance per test, so these records
 * start empty in every test.
 */
package com.common.util.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The countdown rules that the sale lists and the product detail rest on. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    private final List<int[]> ticks = new ArrayList<>();
    /**
     * A one-element array so the anonymous listener can set it.
     */
    private final boolean[] finished = new boolean[1];

    private final Countdown.CountDownByHourListener listener = new Countdown.CountDownByHourListener() {
        @Override
        public void onCountdownProcess(int hour, int minute, int second) {
            ticks.add(new int[] {hour, minute, second});
        }

        @Override
        public void onCountdownFinish() {
            finished[0] = true;
        }
    };

    @Test
    public void formatDurationSplitsDaysToSecondsAndTreatsUnderASecondAsZero() {
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one of each unit; 999 ms and a
        // negative length both show all zeros.
        assertEquals("1天1小时1分1秒", Countdown.formatDuration(90061000L));
        assertEquals("0天0小时0分0秒", Countdown.formatDuration(999L));
        assertEquals("0天0小时0分0秒", Countdown.formatDuration(-5000L));
    }

    @Test
    public void startBetweenWithNoTimeLeftReportsZerosWithoutFinishing() {
        Countdown countdown = new Countdown();
        countdown.setCountDownByHourListener(listener);
        // 500 ms between start and end is under a second: exactly one all-zero tick and no finish
        // call.
        countdown.startBetween(10000L, 10500L);
        assertEquals(1, ticks.size());
        assertArrayEquals(new int[] {0, 0, 0}, ticks.get(0));
        assertFalse(finished[0]);
    }

    @Test
    public void ticksFoldDaysIntoHoursOnTheStartingLooper() throws Exception {
        Countdown countdown = new Countdown();
        countdown.setCountDownByHourListener(listener);
        // 26 hours, 1 minute and 30.5 seconds; the first tick comes at once and takes a second off
        countdown.startBetween(0L, 26 * 3600000L + 90500L);
        // Real time passes before the main looper is idled, then the countdown is stopped so no
        // later ticks are posted; only the first recorded tick is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        countdown.stop();
        assertArrayEquals(new int[] {26, 1, 29}, ticks.get(0));
    }
}

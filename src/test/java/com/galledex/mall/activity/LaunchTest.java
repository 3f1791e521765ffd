package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch path: splash, the guide on a first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Test
    public void firstRunShowsTheGuideAndGoesOnFromItsLastPageLaterRunsDoNot() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, null);
        AppHost.run(4100);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // a swipe past the last page goes on to the main screen
        guide.setCurrentItem(2, false);
        guide.beginFakeDrag();
        guide.fakeDragBy(-50);
        guide.endFakeDrag();
        AppHost.settle();
        NavigateActivity main = AppHost.follow(splash, NavigateActivity.class);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // the next launch goes straight on: no guide, the launch image's time (if any) then the main screen
        SplashActivity again = AppHost.launch(SplashActivity.class, null);
        AppHost.run(8200);
        assertEquals(View.GONE, again.findViewById(R.id.viewpager).getVisibility());
        AppHost.follow(again, NavigateActivity.class);
    }

    @Test
    public void skipGoesOnAtOnce() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, null);
        splash.findViewById(R.id.tv_pass).performClick();
        AppHost.settle();
        AppHost.follow(splash, NavigateActivity.class);
    }
}

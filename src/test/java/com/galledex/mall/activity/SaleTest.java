/*
 * Robolectric tests that drive the sale screens against a stub mall server started once for the
 * class. Screens are opened through open, which builds and sets up each activity and records its
 * controller so destroyScreens can tear every one down after the test. tap combines opening a
 * screen, clicking a product row found by its visible name and reading back the product id of the
 * detail screen that was started. The countdown checks move time forward, either by idling the
 * main looper or by sleeping in real time and then settling, before they read the timer text.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.stubserver.MallServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The sale lists: each lists its products and opens their detail; the flash-sale and fast-sale countdowns. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    /**
     * Kept so the fast-sale test can edit rows of the server's store in place; the store is shared
     * by every test in the class.
     */
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    /** Screens whose countdown timers run on their own threads until the screen is destroyed. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * JUnit makes a fresh test instance per test method, so the opened list holds only the screens
     * of the test that just ran.
     */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy run in lifecycle order, which ends each screen's countdown
            // threads before the next test starts.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, and the explicit Intent
        // gives the screen a non-null getIntent().
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.application, type)).setup();
        opened.add(controller);
        // Settles pending work so the caller reads the screen after its startup loading.
        AppHost.settle();
        return controller.get();
    }

    /** Opens the screen, taps the product row and returns the product whose detail it opened. */
    private String tap(Class<? extends Activity> type, int list, String product) {
        Activity screen = open(type);
        BrowseTest.rowWith(screen.findViewById(list), product).performClick();
        return BrowseTest.detailStarted(screen);
    }

    @Test
    public void eachSaleListOpensTheDetailOfATappedProduct() {
        // Each pair names a screen's list view and a visible product name, and the expected id is
        // the one the detail screen receives.
        assertEquals("1001", tap(SecKillActivity.class, R.id.rv_secKill, "法式碎花雪纺连衣裙"));
        assertEquals("1002", tap(FastSalesActivity.class, R.id.rv_fastSales, "收腰显瘦针织连衣裙"));
        assertEquals("1001", tap(TimeShopActivity.class, R.id.rv_product_list, "法式碎花雪纺连衣裙"));
        assertEquals("1008", tap(HotproductsActivity.class, R.id.rv_hot_products, "保湿补水面膜10片装"));
        assertEquals("1008", tap(RecommendActivity.class, R.id.rv_recommend, "保湿补水面膜10片装"));
        assertEquals("1020", tap(StrollActivity.class, R.id.rv_stroll, "雪纺防晒开衫"));
        // For the flash sale the given id is the ViewPager, so the row is looked up inside the
        // slot pages rather than in a single list.
        assertEquals("1004", tap(FlashSaleActivity.class, R.id.wet_view_pager, "纯棉圆领宽松T恤"));
    }

    @Test
    public void flashSaleTabsFollowTheSlotTimesAndTheirCountdownsStartAndEndTheSales() {
        FlashSaleActivity flash = open(FlashSaleActivity.class);
        ViewPager pager = (ViewPager) flash.findViewById(R.id.wet_view_pager);
        FragmentPagerAdapter slots = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(5, slots.getCount());
        // By tab index: slot 0 has ended, slot 1 is running and slots 2 to 4 are still to come.
        String[] states = {",已结束", ",抢购中", ",即将开始", ",即将开始", ",即将开始"};
        for (int i = 0; i < states.length; i++) {
            // The actual title is the failure message, so a mismatch shows which tab text was
            // wrong.
            assertTrue(slots.getPageTitle(i).toString(), slots.getPageTitle(i).toString().endsWith(states[i]));
        }
        View running = slots.getItem(1).getView();
        View next = slots.getItem(2).getView();
        assertEquals("距结束", text(running, R.id.title_second_hint));
        assertEquals("距开始", text(next, R.id.title_second_hint));

        // only a running sale opens the detail with its daily id
        BrowseTest.rowWith(running, "法式碎花雪纺连衣裙").performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activity started after it.
        Intent detail = shadowOf(flash).getNextStartedActivity();
        assertEquals("d21", detail.getStringExtra("daily_id"));
        BrowseTest.rowWith(next, "收腰显瘦针织连衣裙").performClick();
        // A row in a slot that hasn't started still opens the detail, but without a daily id.
        assertNull(shadowOf(flash).getNextStartedActivity().getStringExtra("daily_id"));

        // the next slot starts when the running one ends: let its countdown run out
        String[] left = text(next, R.id.cv_countdownViewTest1).split(":");
        // The countdown text is hours:minutes:seconds; for example "01:02:03" gives
        // ((1*60+2)*60+3)*1000 = 3,723,000 ms.
        long millis = ((Long.parseLong(left[0]) * 60 + Long.parseLong(left[1])) * 60 + Long.parseLong(left[2])) * 1000;
        // Idling one extra second past the remaining time makes sure the running slot's countdown
        // reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 1000));
        assertEquals("已结束", text(running, R.id.title_second_hint));
        assertEquals("已结束", text(running, R.id.title_second_stime));
        assertEquals("距结束", text(next, R.id.title_second_hint));
        assertTrue(text(next, R.id.title_second_stime).startsWith("抢购中 "));
        // a four-hour slot has four hours left as it starts
        String endsIn = text(next, R.id.cv_countdownViewTest1);
        // A few seconds may already have ticked off, so anything from 03:59:50 to 04:00:00 passes.
        assertTrue(endsIn, endsIn.equals("04:00:00") || endsIn.startsWith("03:59:5"));
        BrowseTest.rowWith(running, "法式碎花雪纺连衣裙").performClick();
        // The roles are now swapped: the ended slot gives no daily id and the newly running slot
        // gives its own id.
        assertNull(shadowOf(flash).getNextStartedActivity().getStringExtra("daily_id"));
        BrowseTest.rowWith(next, "收腰显瘦针织连衣裙").performClick();
        assertEquals("d31", shadowOf(flash).getNextStartedActivity().getStringExtra("daily_id"));
    }

    @Test
    public void fastSaleCountdownsTickAndAnEndedSaleReloadsTheList() throws Exception {
        SecKillActivity secKill = open(SecKillActivity.class);
        // the first seckill product's time is the top of the hour after next: 2 hours and some left
        assertEquals("0", text(secKill.getWindow().getDecorView(), R.id.tv_hour_10));
        assertEquals("2", text(secKill.getWindow().getDecorView(), R.id.tv_hour));

        FastSalesActivity fast = open(FastSalesActivity.class);
        View bra = BrowseTest.rowWith(fast.findViewById(R.id.rv_fastSales), "无钢圈舒适文胸");
        String before = text(bra, R.id.tv_eventTimer);
        assertTrue(before, before.startsWith("0天"));
        // The fast-sale timers tick on their own threads, so real time has to pass; idling the
        // looper alone would not move them.
        Thread.sleep(1100);
        AppHost.settle();
        bra = BrowseTest.rowWith(fast.findViewById(R.id.rv_fastSales), "无钢圈舒适文胸");
        // The row is looked up again after settling, and a different text proves at least one tick
        // reached the list.
        assertNotEquals(before, text(bra, R.id.tv_eventTimer));

        // the sale time is reached: the next tick asks for the list again
        JSONObject row = server.getStore().table("fastsales").getJSONObject(1);
        Object hours = row.get("hours");
        Object price = row.get("price");
        try {
            // Zero hours makes the sale time already reached when the screen first loads, and that
            // first load is served price 9.00.
            row.put("hours", 0);
            row.put("price", "9.00");
            FastSalesActivity ended = open(FastSalesActivity.class);
            // The price is changed before the tick, so seeing 8.00 afterwards can only come from a
            // fresh request for the list.
            row.put("price", "8.00");
            Thread.sleep(1100);
            AppHost.settle();
            View reloaded = BrowseTest.rowWith(ended.findViewById(R.id.rv_fastSales), "无钢圈舒适文胸");
            assertEquals("￥8.00", text(reloaded, R.id.tv_price));
        } finally {
            // The saved values are put back even when an assertion fails, so later tests see the
            // original row.
            row.put("hours", hours);
            row.put("price", price);
        }
    }

    private static String text(View root, int id) {
        // Casts the view with the given id under root to TextView; a missing id makes findViewById
        // return null, and the call then throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

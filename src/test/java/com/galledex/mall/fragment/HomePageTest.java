/*
 * Opens the main screen on its home tab against a stub server seeded once with twelve extra
 * articles. It checks the banners, menus, modules, flash sale and article list, and which activity
 * each entry starts. Preferences are cleared before and after every test, so each test begins
 * signed out; the badge test signs in through LoginActivity itself. next() idles the looper and
 * reads the next started intent, and pause() spaces the taps out between entries.
 */
package com.galledex.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.activity.FlashSaleActivity;
import com.galledex.mall.activity.HotproductsActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.MessageActivity;
import com.galledex.mall.activity.NavigateActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.activity.RecommendActivity;
import com.galledex.mall.activity.SearchActivity;
import com.galledex.mall.activity.TimeShopActivity;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.view.PtrRefresh;
import com.common.view.viewpager.AutoScrollViewPager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab: the server's banners, menus, modules, flash sale and articles, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void server() throws Exception {
        // more editorial articles than one page of the server (10), so the list pages
        JSONArray articles = AppHost.startServer().getStore().table("articles");
        // Ids x1 to x12 in category "1", with uptime rising by one per article.
        for (int i = 1; i <= 12; i++) {
            JSONObject a = new JSONObject();
            a.put("artid", "x" + i);
            a.put("kind", "article");
            a.put("cid", "1");
            a.put("title", "搭配笔记" + i);
            a.put("img", "");
            a.put("uptime", 1600000000 + i);
            articles.add(a);
        }
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    /** The app's preferences object outlives a test: each starts signed out, as a fresh install. */
    @Before
    @After
    public void freshPrefs() {
        ConfigPrefs.getInstance().getEditor().clear().commit();
    }

    /**
     * Each call launches a new main screen and clicks the home button, then runs 1500 ms for the
     * server's answers.
     */
    private static NavigateActivity home() {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        // the home tab, whichever tab an earlier launcher asked for
        main.findViewById(R.id.rb_home).performClick();
        AppHost.run(1500);
        return main;
    }

    /** The texts of every row of the list, scrolling it through as a person would. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Starts at 1, skipping row 0, the header that the tests read on its own. Each row is
        // scrolled into view and the looper idled so its view holder exists before it is read. The
        // list is scrolled back to the top at the end.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(String.valueOf(AppHost.visibleTexts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        list.scrollToPosition(0);
        AppHost.settle();
        return rows;
    }

    /**
     * Fails with a NullPointerException if nothing was started, and with an assert if a different
     * screen was started.
     */
    private static Intent next(NavigateActivity main, Class<?> expected) {
        // lets the tapped view take taps again (its re-enabling is posted)
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The fragment takes one tap a second. */
    private static void pause() throws InterruptedException {
        AppHost.settle();
        Thread.sleep(100);
    }

    @Test
    public void homeShowsTheServersContentPagesItsArticlesAndRefreshes() {
        NavigateActivity main = home();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home_mall);
        // A positive height shows the list has been laid out.
        assertTrue(list.getHeight() > 0);
        AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.vp_banner);
        // Five banner pages, with one indicator dot per page.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.dot_layout)).getChildCount());
        int shown = banner.getCurrentItem();
        // Running 4100 ms must advance the banner exactly one page from the page it showed.
        AppHost.run(4100);
        assertEquals(shown + 1, banner.getCurrentItem());
        List<String> head = AppHost.visibleTexts(list.getChildAt(0));
        assertTrue(head.toString(), head.containsAll(java.util.Arrays.asList(
                "连衣裙", "领券中心", "夏日新品", "清爽上新", "法式浪漫", "查看更多新品", "美妆护肤", "配饰专场")));
        assertTrue(head.toString(), head.contains("距本场结束") || head.contains("距本场开始"));

        // the hot products, the articles' heading, page 1 and (at its end) page 2 of the articles
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.run(500);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.get(0).contains("纯棉圆领宽松T恤") && rows.get(0).contains("已售820件"));
        // The articles' heading row is found by its texts, and the row after it is the first
        // article.
        int division = rows.indexOf("[女神导购, 真人专业体验 还原真实效果]");
        assertEquals("[敏感肌的补水秘诀]", rows.get(division + 1));
        // The first seeded article sits 15 rows after the heading. With 10 articles to a server
        // page, it is only there if the list loaded a second page.
        assertEquals("[搭配笔记1]", rows.get(division + 15));
        // The last row is the end-of-list footer, so no third page is expected.
        assertEquals("[已没有更多]", rows.get(rows.size() - 1));

        // pull to refresh loads it again, once
        PtrRefresh ptr = (PtrRefresh) main.findViewById(R.id.ptr_refresh);
        ((HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("tag0")).onRefreshBegin(ptr);
        // The refresh handler is called directly on the fragment tagged "tag0".
        AppHost.run(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.run(500);
        // Equal rows after the refresh show the content was loaded again, not appended to what was
        // there.
        assertEquals(rows, rows(list));
    }

    @Test
    public void bannerAndMenuTapsRouteToTheirScreens() {
        NavigateActivity main = home();
        AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.vp_banner);
        View page = null;
        // Keeps the banner child whose ModuleDetail value is "1001"; if none matches, page stays
        // null and the click throws.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if ("1001".equals(((ModuleDetail) banner.getChildAt(i).getTag()).getValue())) {
                page = banner.getChildAt(i);
            }
        }
        page.performClick();
        assertEquals("1001", next(main, ProductDetailActivity.class).getStringExtra("gid"));

        GridView menus = (GridView) main.findViewById(R.id.gv_menuView_diy);
        // Menu cell 0 opens the product list with cid "11" and the cell's name.
        menus.performItemClick(menus.getChildAt(0), 0, 0);
        Intent list = next(main, ProductListNewActivity.class);
        assertEquals("11", list.getStringExtra("cid"));
        assertEquals("连衣裙", list.getStringExtra("cname"));
        menus.performItemClick(menus.getChildAt(2), 2, 2);
        next(main, HotproductsActivity.class);
        menus.performItemClick(menus.getChildAt(3), 3, 3);
        next(main, RecommendActivity.class);
        // a module's picture
        main.findViewById(R.id.iv_home_one_four_pic2_01).performClick();
        assertEquals("1001", next(main, ProductDetailActivity.class).getStringExtra("gid"));
        // Cell 6 starts no activity: it switches the main screen to the forum tab.
        menus.performItemClick(menus.getChildAt(6), 6, 6);
        AppHost.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_forum)).isChecked());
    }

    @Test
    public void searchFlashSaleTimeShopAndMessageEntriesOpenTheirScreens() throws Exception {
        NavigateActivity main = home();
        // The header's right view is the search entry.
        main.findViewById(R.id.tv_header_right).performClick();
        next(main, SearchActivity.class);
        RecyclerView seckill = (RecyclerView) main.findViewById(R.id.gv_seckill);
        seckill.getChildAt(0).performClick();
        // A flash-sale item passes a non-empty activity id; the "more" link opens the same screen.
        assertFalse(next(main, FlashSaleActivity.class).getStringExtra("activityid").isEmpty());
        pause();
        main.findViewById(R.id.tv_more).performClick();
        next(main, FlashSaleActivity.class);
        pause();
        main.findViewById(R.id.lin_time_shop).performClick();
        next(main, TimeShopActivity.class);
        pause();
        // signed out, the message entry asks to sign in
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_count).getVisibility());
        main.findViewById(R.id.tv_header_message).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void signedInTheMessageBadgeShowsTheUnreadCountAndOpensTheMessages() {
        // Signs in through the real login screen, with 1000 ms run for the server's answer.
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_normal_user_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_normal_password)).setText("123456");
        login.findViewById(R.id.login_normal_login_btn).performClick();
        AppHost.run(1000);

        NavigateActivity main = home();
        TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the stub server's unread count, "2".
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.tv_header_message).performClick();
        next(main, MessageActivity.class);
    }
}

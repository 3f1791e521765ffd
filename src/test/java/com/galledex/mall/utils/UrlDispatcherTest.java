/*
 * Feeds page addresses to UrlDispatcher on a bare host activity and checks which ones it takes
 * over. A taken link returns true and may start a screen with ids parsed from the address; any
 * other link returns false and starts nothing. A server kept for the class backs the article
 * screen and the coupon request, and its store is read directly to see coupon rows. The coupon
 * test depends on order: sign out, give the server's user 1 the token the app holds, then ask
 * twice.
 */
package com.galledex.mall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galledex.mall.AppHost;
import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListActivity;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-page links UrlDispatcher turns into the app's screens, and the coupon link. */
@RunWith(RobolectricTestRunner.class)
public class UrlDispatcherTest {

    /**
     * Kept so that tests can read and change the server's store directly.
     */
    private static MallServer server;
    private Activity page;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Before
    public void page() {
        page = Robolectric.setupActivity(Activity.class);
    }

    /** Dispatches the link and returns the screen it started (null when none). */
    private Intent open(String url) {
        // Asserts that the link was taken, using the url as the failure message, then takes the
        // screen it started. A taken link may start nothing, as the signed-in coupon request
        // shows.
        assertTrue(url, UrlDispatcher.getInstance(page).dispatchUrl(url, "", ""));
        return shadowOf(page).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void appLinksOpenTheirScreens() {
        // The goods id is the number in the page name, passed on as gid.
        Intent goods = open("http://wap.mall.example/goods/1001.html");
        assertScreen(ProductDetailActivity.class, goods);
        assertEquals("1001", goods.getStringExtra("gid"));

        // Both brand forms, the brid query and brand-<number>.html, give the same bid.
        Intent brand = open("http://wap.mall.example/brand/?brid=104");
        assertScreen(ProductListActivity.class, brand);
        assertEquals("104", brand.getStringExtra("bid"));
        Intent brandPage = open("http://wap.mall.example/brand-104.html");
        assertScreen(ProductListActivity.class, brandPage);
        assertEquals("104", brandPage.getStringExtra("bid"));

        // A category list-<number>.html page passes its number as cid to the new product list.
        Intent category = open("http://wap.mall.example/category/list-11.html");
        assertScreen(ProductListNewActivity.class, category);
        assertEquals("11", category.getStringExtra("cid"));

        Intent article = open("http://wap.mall.example/qqyjy/info/7.html");
        assertScreen(LongArticleDetailActivity.class, article);
        assertEquals("7", article.getStringExtra("article_id"));
        // The article intent is launched for real to check that the id reaches a screen that loads
        // the post from the server.
        LongArticleDetailActivity post = AppHost.launch(LongArticleDetailActivity.class, article);
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(post.getWindow().getDecorView()).contains("莉莉")); // the seeded post's author

        // A topic address opens the web screen with the full address, query included, as
        // action_url.
        Intent topic = open("http://wap.mall.example/topic/summer?from=app");
        assertScreen(ActionWebActivity.class, topic);
        assertEquals("http://wap.mall.example/topic/summer?from=app", topic.getStringExtra("action_url"));

        assertScreen(LoginActivity.class, open("http://wap.mall.example/login"));
    }

    @Test
    public void otherLinksStayInThePage() {
        UrlDispatcher dispatcher = UrlDispatcher.getInstance(page);
        // A same-host address on another path and an address on another host both return false.
        assertFalse(dispatcher.dispatchUrl("http://wap.mall.example/app/agreement", "", ""));
        assertFalse(dispatcher.dispatchUrl("http://127.0.0.1:8080/wap/topic/1", "", ""));
        // a brand page link without a number is no app link
        assertFalse(dispatcher.dispatchUrl("http://wap.mall.example/brand-new.html", "", ""));
        // None of the three refused links may have started a screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCouponLinkReceivesTheCouponOnceAndAsksToSignInFirst() {
        // With an empty token the app counts as signed out. The coupon link then opens login, and
        // the server stores no coupon.
        ConfigPrefs.getInstance().setToken("");
        assertScreen(LoginActivity.class, open("http://wap.mall.example/coupon/?id=2"));
        assertTrue(server.getStore().table("coupons").isEmpty());

        // User 1 on the server and the app are given the same token, so the next request is
        // accepted as that user.
        server.getStore().users().get("1").token = "c0c0c0c0c0c0c0c0c0c0c0c0c0c0c0c0";
        ConfigPrefs.getInstance().setToken("c0c0c0c0c0c0c0c0c0c0c0c0c0c0c0c0");
        // Signed in, the coupon link is still taken but starts no screen. Its result only shows as
        // a toast once AppHost.run has let the request finish.
        assertNull(open("http://wap.mall.example/coupon/?id=2"));
        AppHost.run(300);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Exactly one row is stored, and its tid is the id from the link.
        assertEquals(1, server.getStore().table("coupons").size());
        assertEquals("2", server.getStore().table("coupons").getJSONObject(0).getString("tid"));

        // Asking again for the same coupon leaves the one row as it is, and the toast switches to
        // the already-received message.
        open("http://wap.mall.example/coupon/?id=2");
        AppHost.run(300);
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getStore().table("coupons").size());
    }
}

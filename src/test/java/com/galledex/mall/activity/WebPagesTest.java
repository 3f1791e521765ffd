/*
 * Launches the web-page screens (ActionWebActivity, WebWrapActivity, OnlineServiceActivity)
 * against the stub server and checks the URL each one loads. It also checks how each page's
 * WebViewClient handles in-page links: some open app screens or run app actions, and others load
 * in the same WebView. The stored token decides whether the action and service URLs get a token
 * parameter. tapLink requires shouldOverrideUrlLoading to return true, so every link tested
 * through it must be one the client handles itself.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.stubserver.MallServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The web page screens: the page each loads, and its in-page links handed to the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Used both to sign in and as the value expected after "token=" in the loaded URLs.
     */
    private static final String TOKEN = "3eb3eb3eb3eb3eb3eb3eb3eb3eb3eb3e";
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }


    /**
     * Unchecked cast: the id must name a WebView in that screen's layout.
     */
    private static WebView web(Activity screen, int id) {
        return (WebView) screen.findViewById(id);
    }

    /** Hands the link to the page's WebViewClient as the WebView does when the user taps it. */
    private static void tapLink(WebView page, String url) {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
    }

    @Test
    public void pagesFromHomeAndMineTabsLoadAndTheirLinksOpenTheApp() {
        AppHost.signIn(TOKEN);
        ConfigPrefs.getInstance().setLockPsw(null);
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        AppHost.run(1000);
        GridView menus = (GridView) main.findViewById(R.id.gv_menuView_diy);
        // Walks the adapter until it finds the cell whose extra is the coupon-centre label. If no
        // such cell exists, the loop runs past the end and getItem throws.
        int couponCentre = 0;
        while (!"领券中心".equals(((ModuleDetail) menus.getAdapter().getItem(couponCentre)).getExtra())) {
            couponCentre++;
        }
        menus.performItemClick(null, couponCentre, couponCentre);
        ActionWebActivity action = AppHost.follow(main, ActionWebActivity.class);
        WebView page = web(action, R.id.webview_id);
        assertEquals(server.getBaseUrl().replace("api/", "") + "wap/coupon/", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppHost.visibleTexts(action.getWindow().getDecorView()).contains("领券中心"));

        // A coupon link is claimed inside the app: the success toast shows, and the stub's coupons
        // table gains a row whose uid is "1".
        tapLink(page, "http://wap.mall.example/coupon/?id=1");
        AppHost.run(300);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.getStore().table("coupons").getJSONObject(0).getString("uid"));
        tapLink(page, "http://wap.mall.example/goods/1001.html");
        AppHost.follow(action, ProductDetailActivity.class);
        // A link the app has no screen for is loaded in the same WebView, so it becomes the last
        // loaded URL.
        tapLink(page, "http://wap.mall.example/app/agreement");
        assertEquals("http://wap.mall.example/app/agreement", shadowOf(page).getLastLoadedUrl());

        main.findViewById(R.id.rb_mine).performClick();
        AppHost.run(300);
        main.findViewById(R.id.help).performClick();
        WebWrapActivity help = AppHost.follow(main, WebWrapActivity.class);
        WebView helpPage = web(help, R.id.webview_modify);
        assertEquals("http://user.mall.example/mob/appinfo/help", shadowOf(helpPage).getLastLoadedUrl());
        tapLink(helpPage, "http://wap.mall.example/category/list-11.html");
        // A category link of the form list-11.html opens the product list with "11" as its cid
        // extra.
        assertEquals("11", AppHost.follow(help, ProductListNewActivity.class).getIntent().getStringExtra("cid"));

        OnlineServiceActivity service = AppHost.launch(OnlineServiceActivity.class,
            new Intent().putExtra("gid", "1001"));
        // Signed in, the service page appends the token after the gid query; the signed-out case
        // in the next test has no token part.
        assertEquals("http://wap.mall.example/ntalker/?gid=1001&token=" + TOKEN,
            shadowOf(web(service, R.id.webview_id)).getLastLoadedUrl());
    }

    @Test
    public void signedInPagesCarryTheTokenAndTheResetPageClosesOnSuccess() {
        // The same intent is launched twice, once signed out and once signed in, so the only
        // difference in the loaded URL is the token.
        Intent synchronous = new Intent().putExtra("action_url", "http://wap.mall.example/topic/sign?type=1")
            .putExtra("action_title", "签到");
        // An empty token counts as signed out here: both pages load their URLs without a token
        // parameter.
        ConfigPrefs.getInstance().setToken("");
        ActionWebActivity signedOut = AppHost.launch(ActionWebActivity.class, synchronous);
        assertEquals("http://wap.mall.example/topic/sign?type=1",
            shadowOf(web(signedOut, R.id.webview_id)).getLastLoadedUrl());
        OnlineServiceActivity service = AppHost.launch(OnlineServiceActivity.class,
            new Intent().putExtra("gid", "1002"));
        assertEquals("http://wap.mall.example/ntalker/?gid=1002",
            shadowOf(web(service, R.id.webview_id)).getLastLoadedUrl());

        // the page's sign-in link; back from signing in, the page reloads with the token
        tapLink(web(signedOut, R.id.webview_id), "http://wap.mall.example/login");
        // The sign-in link starts LoginActivity for a result. Signing in before RESULT_OK is
        // delivered lets the reload pick up the new token. The token is joined with "&" because
        // the URL already has a query.
        Intent login = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppHost.signIn(TOKEN);
        shadowOf(signedOut).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("http://wap.mall.example/topic/sign?type=1&token=" + TOKEN,
            shadowOf(web(signedOut, R.id.webview_id)).getLastLoadedUrl());
        ActionWebActivity signedIn = AppHost.launch(ActionWebActivity.class, synchronous);
        assertEquals("http://wap.mall.example/topic/sign?type=1&token=" + TOKEN,
            shadowOf(web(signedIn, R.id.webview_id)).getLastLoadedUrl());

        ConfigPrefs.getInstance().setToken("");
        // The token is cleared again so the login screen opens signed out before its
        // forgotten-password entry is tapped.
        LoginActivity loginScreen = AppHost.launch(LoginActivity.class, null);
        loginScreen.findViewById(R.id.login_normal_forget_password_btn).performClick();
        WebWrapActivity reset = AppHost.follow(loginScreen, WebWrapActivity.class);
        WebView resetPage = web(reset, R.id.webview_modify);
        assertEquals("http://wap.mall.example/appgetpass", shadowOf(resetPage).getLastLoadedUrl());
        // Calling onPageStarted with the success path directly stands for the reset page reaching
        // its success URL. That shows the toast and finishes the screen.
        shadowOf(resetPage).getWebViewClient().onPageStarted(resetPage, "http://wap.mall.example/appgetpass/success/", null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }
}

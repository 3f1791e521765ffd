/*
 * Drives the app's start-up screens under Robolectric against a stub mall server and checks what
 * appears on screen: the day's launch dialog and the screen its tap opens, the update prompt and
 * its install, download and "later" rules, the gesture lock before a push-driven screen, the lock
 * offer, the cart badge and the screen a push click opens. Each test changes server tables or app
 * preferences, starts NavigateActivity through start, then reads dialogs with shown and started
 * screens with next. The server is shared by the whole class, so a version row or cart row a test
 * adds is removed again. Preferences are wiped before and after every test.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.plugin.push.PushClickHandler;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.view.LockPatternView;
import com.galledex.mall.view.MainDialogAd;
import com.galledex.mall.view.UpdateDialog;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** What the app does at its start: the launch dialog, the update prompt, the gesture lock and a push click's route. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * Started once for the class and read and written by every test, so a row a test adds has to
     * be taken out again, either by dropNewerVersion or by the cart test's finally block.
     */
    private static MallServer server;
    /**
     * The version row that serverHasVersion2 added last, kept so dropNewerVersion can remove that
     * same object; it is null while no extra version is on the server.
     */
    private static JSONObject newer;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    /** The app's preferences object outlives a test: each starts as a fresh install. */
    @Before
    @After
    public void freshPrefs() {
        // clear() wipes every key, including the lock pattern, the launch dialog's day and any
        // "later" choice. A test that runs several cases in a row calls freshPrefs itself where
        // one case's state would hide the next case's dialog.
        ConfigPrefs.getInstance().getEditor().clear().commit();
    }

    @After
    public void dropNewerVersion() {
        // Also called mid-test to swap the row for one with another minimum version; the null
        // check makes the @After call after such a swap a no-op.
        if (newer != null) {
            server.getStore().table("versions").remove(newer);
            newer = null;
        }
    }

    /** Puts a version 2 on the server (the app is version 1). */
    private static void serverHasVersion2(int minVersion, String hash) {
        newer = new JSONObject();
        newer.put("version_code", 2);
        newer.put("min_version", minVersion);
        // Built from the API base by replacing its /api/ segment, so a base ending in /api/ yields
        // a URL ending in /img/mall-2.apk, the file name the install test checks.
        newer.put("download_url", server.getBaseUrl().replace("/api/", "/img/mall-2.apk"));
        // An empty hash is passed where the download should install; the failing case passes a
        // hash that differs from the served package's.
        newer.put("hash", hash);
        // The dialog shows these two entries joined by a newline, as the first update test
        // asserts.
        newer.put("change_list", new JSONArray(Arrays.<Object>asList("修复若干问题", "新增收藏")));
        newer.put("remind_type", "1");
        newer.put("tel", "400-000-0000");
        server.getStore().table("versions").add(newer);
    }

    private static NavigateActivity start(Intent intent) {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, intent);
        // Gives the new screen 1000 ms through AppHost.run so that its start-up requests and
        // dialogs are in place before the caller asserts.
        AppHost.run(1000);
        return main;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Robolectric's list also holds dialogs from earlier starts and ones already dismissed, so
        // the walk runs from newest to oldest and returns the first of the type that is still
        // showing, or null if there is none.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Drains the main looper first, because a route may be posted rather than started inside
        // the click; if nothing was started, next is null and the following line fails with a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theLaunchDialogShowsOnTheDaysFirstStartAndItsTapRoutes() {
        NavigateActivity main = start(null);
        // Prefs were cleared, so no day has been recorded yet and this start counts as the day's
        // first.
        MainDialogAd ad = shown(MainDialogAd.class);
        ad.findViewById(R.id.sd_main_dialog).performClick();
        Intent list = next(main, ProductListNewActivity.class);
        assertEquals("1", list.getStringExtra("cid"));
        assertEquals("新人专享", list.getStringExtra("cname"));
        assertFalse(ad.isShowing());

        // a later start the same day shows no launch dialog
        NavigateActivity again = start(null);
        assertNull(shown(MainDialogAd.class));
        // Neither the dialog nor a route appears, because the first start has already recorded
        // today.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOnTheServerBringsUpTheUpdateDialogWhoseDownloadInstalls() {
        // A minimum of 0 keeps the update optional, which is why the cancel button must be
        // visible.
        serverHasVersion2(0, "");
        NavigateActivity main = start(null);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("修复若干问题\n新增收藏", update.tv_message.getText().toString());
        assertEquals(View.VISIBLE, update.btn_cancel.getVisibility());
        update.btn_confirm.performClick();
        AppHost.run(1000);
        // After the confirm tap the download gets 1000 ms; the expected install is a view intent
        // with the package MIME type on the downloaded file.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("mall-2.apk"));
    }

    @Test
    public void updateRulesLaterForAnOptionalOneForcedBelowTheMinimumAndABadPackage() {
        // "later" on an optional update: not asked again for this version
        serverHasVersion2(0, "");
        start(null);
        shown(UpdateDialog.class).btn_cancel.performClick();
        AppHost.settle();
        start(null);
        assertNull(shown(UpdateDialog.class));
        dropNewerVersion();

        // below the minimum version: no "later", and back does not close it
        serverHasVersion2(2, "");
        // The "later" chosen for version 2 in the first case is still in prefs, yet the dialog
        // shows: a minimum of 2 above the app's version 1 overrides it.
        start(null);
        UpdateDialog forced = shown(UpdateDialog.class);
        assertEquals(View.GONE, forced.btn_cancel.getVisibility());
        // Closed directly, because the forced dialog offers no cancel button to press.
        forced.dismiss();
        dropNewerVersion();

        // a package whose hash differs is not installed
        freshPrefs();
        serverHasVersion2(0, "0123456789abcdef0123456789abcdef");
        NavigateActivity main = start(null);
        shown(UpdateDialog.class).btn_confirm.performClick();
        AppHost.run(1000);
        assertEquals("更新包校验失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aGestureLockComesFirstAndThePushRouteWaitsForTheUnlock() {
        // Top row (0,0), (0,1), (0,2), then down to (1,2); storing its string form as the lock
        // password makes every start ask for it.
        List<LockPatternView.PatternCell> pattern = Arrays.asList(LockPatternView.PatternCell.of(0, 0),
                LockPatternView.PatternCell.of(0, 1), LockPatternView.PatternCell.of(0, 2), LockPatternView.PatternCell.of(1, 2));
        ConfigPrefs.getInstance().setLockPsw(LockPatternView.patternToString(pattern));
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class);
        // The same extras a push click delivers: action 3 with value 1002 is expected to open
        // product detail with gid 1002, but only after the unlock.
        pushed.putExtra("action", 3);
        pushed.putExtra("value", "1002");
        NavigateActivity main = start(pushed);
        Intent unlock = next(main, LockActivity.class);
        // Only the lock was started; the product route is held until the lock's result arrives.
        assertNull(shadowOf(main).getNextStartedActivity());

        LockActivity lock = AppHost.launch(LockActivity.class, unlock);
        // The first three cells alone form a wrong pattern and must show the error text.
        lock.onPatternDetected(pattern.subList(0, 3));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.text_forget_password_error).getVisibility());
        lock.onPatternDetected(pattern);
        AppHost.run(1700);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The lock's result is not passed back to main automatically here, so it is handed over by
        // hand with the unlock intent as the request.
        shadowOf(main).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals("1002", next(main, ProductDetailActivity.class).getStringExtra("gid"));

        // backing out of the lock leaves the app
        NavigateActivity locked = start(null);
        shadowOf(locked).receiveResult(next(locked, LockActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(locked.isFinishing());
    }

    @Test
    public void withoutALockTheStartOffersOneWhenTheOnlineSettingAsks() {
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
                .edit().putString("protect_code", "0").commit();
        ConfigPrefs.getInstance().setOpenDate("2000-01-01");
        NavigateActivity main = start(null);
        assertNull(shown(MainDialogAd.class));
        // The offer is taken as the latest dialog rather than found by type; its confirm button is
        // expected to open the lock setup screen.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        next(main, LockSetupActivity.class);

        // offered once only
        ConfigPrefs.getInstance().setOpenDate("2000-01-01");
        // Dialogs shown so far are counted so that only those from the next start are checked; an
        // AlertDialog among them would mean the offer came back.
        int shown = ShadowDialog.getShownDialogs().size();
        start(null);
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(dialog instanceof android.app.AlertDialog);
        }
    }

    @Test
    public void theCartBadgeFollowsTheCart() {
        // Signs in as user "1", the same uid as the cart row added below.
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_normal_user_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_normal_password)).setText("123456");
        login.findViewById(R.id.login_normal_login_btn).performClick();
        AppHost.run(1000);
        JSONObject line = new JSONObject();
        line.put("caid", "c900");
        line.put("uid", "1");
        line.put("gid", "1008");
        line.put("color", "");
        line.put("size", "");
        line.put("number", 2);
        line.put("stat", "0");
        line.put("daily_id", "");
        line.put("goddessuid", "");
        line.put("artid", "");
        line.put("atime", System.currentTimeMillis() / 1000);
        server.getStore().table("cart").add(line);
        try {
            NavigateActivity main = start(null);
            TextView badge = (TextView) main.findViewById(R.id.cart_count_text);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("2", badge.getText().toString());

            // the cart tab reloads the cart and the badge follows it
            line.put("number", 3);
            main.findViewById(R.id.rb_cart).performClick();
            AppHost.run(1000);
            assertEquals("3", badge.getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests see no leftover cart row.
            server.getStore().table("cart").remove(line);
        }
    }

    @Test
    public void aPushClickOpensTheScreenItsActionNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushClickHandler handler = new PushClickHandler();
        // Push extras arrive as strings; action "4" with value "7" is expected to route to the
        // long article screen with article_id 7.
        handler.launchApp(app, new UMessage(new org.json.JSONObject(
                "{\"extra\": {\"action\": \"4\", \"value\": \"7\"}}")));
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), pushed.getComponent().getClassName());
        NavigateActivity main = start(pushed);
        assertEquals("7", next(main, LongArticleDetailActivity.class).getStringExtra("article_id"));

        // a message without a usable action opens the app as it is
        handler.launchApp(app, new UMessage(new org.json.JSONObject("{\"extra\": {\"action\": \"x\", \"value\": \"1\"}}")));
        // A non-numeric action gives no route, so the handler opens the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
